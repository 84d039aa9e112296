/*
 * Wraps each in-app purchase call as one request to a service connection under the "iap" domain at
 * version 1. Each public method builds a request body, which is JSON from a transport type or an
 * empty string for the viewer purchase queries. It passes that body through the private request
 * helper and decodes the returned response string with kotlinx.serialization into models. The
 * helper times the round trip, logs the reply and an event with its latency, and throws
 * IapException when the status code is not Success.
 */
package horizon.platform.iap

import android.util.Log
import horizon.core.android.common.LogEventData
import horizon.core.android.common.pagination.PagedResults
import horizon.core.android.driver.coroutines.HorizonServiceConnection
import horizon.core.android.driver.coroutines.Stopwatch
import horizon.platform.iap.models.Product
import horizon.platform.iap.models.ProductArray
import horizon.platform.iap.models.ProductArrayJSON
import horizon.platform.iap.models.ProductPagedResults
import horizon.platform.iap.models.Purchase
import horizon.platform.iap.models.PurchaseArrayJSON
import horizon.platform.iap.models.PurchaseJSON
import horizon.platform.service.iap.transport.v1.ConsumePurchase
import horizon.platform.service.iap.transport.v1.GetProductsBySku
import horizon.platform.service.iap.transport.v1.LaunchCheckoutFlow
import horizon.platform.status.StatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json

/**
 * In-app purchases: the products on sale, the user's purchases, checkout and consumption.
 */
class Iap(
    private val serviceConnection: HorizonServiceConnection = HorizonServiceConnection.instance
) {
    /**
     * Each request name is sent as the service's request name and is also uppercased into the
     * logged event name, so "consume_purchase" is logged as SDK_IAP_CONSUME_PURCHASE.
     */
    private companion object {
        private const val TAG = "Iap"
        private const val PKG_NAME = "IAP"
        private const val DOMAIN = "iap"
        private const val GET_PRODUCTS_BY_SKU = "get_products_by_sku"
        private const val GET_VIEWER_PURCHASES = "get_viewer_purchases"
        private const val GET_VIEWER_PURCHASES_DURABLE_CACHE = "get_viewer_purchases_durable_cache"
        private const val LAUNCH_CHECKOUT_FLOW = "launch_checkout_flow"
        private const val CONSUME_PURCHASE = "consume_purchase"
    }

    /**
     * Nothing is requested here; the paged results object calls fetchProducts or
     * fetchProductsFromCursor within coroutineScope when a page is needed, and both capture skus
     * so every page asks about the same list.
     */
    fun getProductsBySku(coroutineScope: CoroutineScope, skus: List<String>): PagedResults<Product> =
        object : ProductPagedResults(coroutineScope) {
            override suspend fun fetchProducts(): ProductArray =
                Json.decodeFromString(ProductArrayJSON.serializer(), request(GET_PRODUCTS_BY_SKU, GetProductsBySku(skus).toJson()))

            // The cursor and isAfter go into the request body so the service chooses the page
            // after or before that cursor.
            override suspend fun fetchProductsFromCursor(cursor: String, isAfter: Boolean): ProductArray =
                Json.decodeFromString(ProductArrayJSON.serializer(), request(GET_PRODUCTS_BY_SKU, GetProductsBySku(skus, cursor, isAfter).toJson()))
        }

    /**
     * Sends an empty body; the reply is decoded as PurchaseArrayJSON and only its purchases list
     * is returned.
     */
    suspend fun getViewerPurchases(): List<Purchase> =
        Json.decodeFromString(PurchaseArrayJSON.serializer(), request(GET_VIEWER_PURCHASES, "")).purchases

    /**
     * Decoded the same way as getViewerPurchases, but sent under its own request name.
     */
    suspend fun getViewerPurchasesDurableCache(): List<Purchase> =
        Json.decodeFromString(PurchaseArrayJSON.serializer(), request(GET_VIEWER_PURCHASES_DURABLE_CACHE, "")).purchases

    suspend fun launchCheckoutFlow(sku: String): Purchase =
        Json.decodeFromString(PurchaseJSON.serializer(), request(LAUNCH_CHECKOUT_FLOW, LaunchCheckoutFlow(sku).toJson()))

    /**
     * The reply's data is discarded, so success means only that request returned without throwing.
     */
    suspend fun consumePurchase(sku: String) {
        request(CONSUME_PURCHASE, ConsumePurchase(sku).toJson())
    }

    /**
     * Sends one request and gives the reply's data; a non-zero status throws IapException.
     */
    private suspend fun request(requestName: String, requestData: String): String {
        // Started before the request so the logged latency covers the service round trip.
        val stopwatch = Stopwatch.createStarted()
        // The whole reply, with its status code and response string, is logged at debug level
        // before its status is checked.
        val msg = serviceConnection.makeRequest(
            domain = DOMAIN,
            request = requestName,
            version = 1,
            helper = requestData
        ).also { Log.d(TAG, "$requestName: $it") }
        // The event is logged before the status check, so failed requests are also recorded with
        // their latency.
        stopwatch.stopAndLog { latency ->
            serviceConnection.logEvent("SDK_IAP_${requestName.uppercase()}", LogEventData(msg, latency, PKG_NAME))
        }
        // Any status other than Success throws with the request name and the whole reply, so
        // callers never decode the response of a failed request.
        if (msg.statusCode != StatusCode.Success.value) {
            throw IapException(requestName, msg)
        }
        return msg.response
    }
}

/*
 * Looks up product details for a map of product id to type. It requests every id from IAP and
 * drains all result pages. It then keeps only products whose stripped SKU maps to their own
 * extracted type. Finally it posts an OK result or an error to the listener through the calling
 * handler.
 */
package com.meta.horizon.billingclient.api

import android.os.Handler
import android.util.Log
import horizon.core.android.common.pagination.ext.initialPage
import horizon.core.android.common.pagination.ext.nextPage
import horizon.platform.iap.IapException
import horizon.platform.iap.models.Product
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal class ProductDetailsQuery(
    private val productIdToTypeMap: Map<String, String>,
    private val billingClient: BillingClientImpl,
    private val callingHandler: Handler,
    private val listener: ProductDetailsResponseListener
) {
    suspend fun run() {
        try {
            val skus = productIdToTypeMap.keys.toList()

            // Call GetProductsBySku to fetch all products
            val getProductsBySkuCall = billingClient.iap.getProductsBySku(
                CoroutineScope(Dispatchers.IO),
                skus
            )
            // Loads the first page, and the loop below requests more until none remain, so
            // fetchedPages holds every page before it is read.
            getProductsBySkuCall.initialPage()

            // Wait for all pages to be fetched
            val allProducts = mutableListOf<Product>()
            while (getProductsBySkuCall.hasNextPage()) {
                getProductsBySkuCall.nextPage()
            }
            getProductsBySkuCall.fetchedPages.forEach { page ->
                allProducts.addAll(page.contents)
            }

            // Filter products by both SKU and product type
            val filteredProducts = allProducts.filter { product ->
                val productType = ProductDetails.extractTypeFromEvoProduct(product)
                // For example, the map {"coins" -> "inapp"} keeps a product whose stripped SKU is
                // "coins" only when its extracted type is also "inapp".
                val strippedSku = ProductDetails.extractSkuFromVirtualSku(product.sku)

                // Verify both SKU and product type match
                productType == productIdToTypeMap[strippedSku]
            }

            // Include success response code if we got successful results
            val billingResult = BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.OK)
                .build()

            // Execute results on calling handler
            val resultRunnable = ProductDetailsResultRunnable(listener, billingResult, filteredProducts)
            // An empty filtered list is still reported as OK.
            callingHandler.post(resultRunnable)
        } catch (e: IapException) {
            Log.e(billingClient.TAG, "IapException calling Iap.GetProductsBySku: ${e.message}", e)
            callingHandler.post(ProductDetailsIapErrorRunnable(listener, e))
        } catch (e: Exception) {
            Log.e(billingClient.TAG, "Unexpected exception calling Iap.GetProductsBySku: ${e.message}", e)
            callingHandler.post(ProductDetailsUnexpectedErrorRunnable(listener, e))
        }
    }
}

/*
 * Models one purchase, built from a platform purchase object or from raw JSON plus a signature.
 * The platform constructors convert the grant time to epoch milliseconds, wrap the single sku in a
 * list and keep the source object privately. isAutoRenewing prefers that stored object and
 * otherwise falls back to the first product id. Purchase state, acknowledgement, pending update
 * and account identifiers are fixed values rather than read from any input.
 */
package com.meta.horizon.billingclient.api

import android.util.Log
import java.time.ZoneId

data class Purchase(
    @get:JvmName("getPurchaseTime") val purchaseTime: Long,
    @get:JvmName("getPurchaseToken") val purchaseToken: String,
    @get:JvmName("getProducts") val products: List<String>,
    @get:JvmName("getPackageName") val packageName: String,
    @get:JvmName("getDeveloperPayload") val developerPayload: String? = "",
    @get:JvmName("getOrderId") val orderId: String? = "",
    @get:JvmName("getOriginalJson") val originalJson: String? = "",
    @get:JvmName("getQuantity") val quantity: Int = 1,
    @get:JvmName("getSignature") val signature: String = "",
) {
    @Deprecated("Use [getProducts] instead.")
    val skus: List<String> get() = products
    /**
     * Each read builds a new object with an empty product list and an empty token.
     */
    public val pendingPurchaseUpdate: PendingPurchaseUpdate
        get() = PendingPurchaseUpdate(ArrayList(), "")
    public val accountIdentifiers: AccountIdentifiers
        get() = AccountIdentifiers("", "")

    private val TAG = "Purchase"
    /**
     * Declared in the body, so data-class equals, hashCode and copy ignore it, and a copy has it
     * null.
     */
    private var evoPurchase: horizon.platform.iap.models.Purchase? = null

    @Retention(AnnotationRetention.RUNTIME)
    public annotation class PurchaseState {

        public companion object {
            public const val UNSPECIFIED_STATE: Int = 0

            public const val PURCHASED: Int = 1

            public const val PENDING: Int = 2
        }
    }

    public constructor(
        evoPurchase: horizon.platform.iap.models.Purchase,
        packageName: String
    ) : this(
        evoPurchase.grantTime.atZone(ZoneId.of("UTC")).toInstant().toEpochMilli(),
        evoPurchase.purchaseId,
        listOf(evoPurchase.sku),
        packageName,
        evoPurchase.developerPayload,
    ) {
        this.evoPurchase = evoPurchase
    }

    /**
     * Same as the constructor above, except the caller supplies the token instead of purchaseId.
     */
    public constructor(
        evoPurchase: horizon.platform.iap.models.Purchase,
        purchaseToken: String,
        packageName: String
    ) : this(
        evoPurchase.grantTime.atZone(ZoneId.of("UTC")).toInstant().toEpochMilli(),
        purchaseToken,
        listOf(evoPurchase.sku),
        packageName,
        evoPurchase.developerPayload,
    ) {
        this.evoPurchase = evoPurchase
    }

    public constructor(
        jsonPurchaseInfo: String,
        signature: String
    ) : this(0L, "", emptyList(), "", originalJson = jsonPurchaseInfo, signature = signature)

    public val isAutoRenewing: Boolean
        get() {
            evoPurchase?.let {
                // A "subs" type counts as auto-renewing, and any other type does not.
                return ProductDetails.extractTypeFromEvoPurchase(it) == "subs"
            }

            if (products.isEmpty()) {
                Log.w(TAG, "Invalid count of Products in Purchase. Expected: 1, Found: 0.")
                return false
            }
            // Only the first product is checked, and extra products are ignored.
            return ProductDetails.extractTypeFromSku(products[0]) == "subs"
        }

    public val purchaseState: Int
        get() = PurchaseState.PURCHASED

    @get:JvmName("isAcknowledged")
    public val isAcknowledged: Boolean
        get() = true

    public data class PendingPurchaseUpdate(
        val products: List<String>,
        val purchaseToken: String
    )
}

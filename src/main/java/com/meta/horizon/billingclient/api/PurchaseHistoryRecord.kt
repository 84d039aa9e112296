/*
 * Holds a purchase-history entry with the same fields as Purchase but without a package name.
 * fromPurchase copies them one for one, so the private platform object of the purchase is not
 * carried over. The JSON constructor stores the text unparsed, leaving time 0 and no products.
 */
package com.meta.horizon.billingclient.api

data class PurchaseHistoryRecord(
    @get:JvmName("getPurchaseTime") val purchaseTime: Long,
    @get:JvmName("getPurchaseToken") val purchaseToken: String,
    @get:JvmName("getProducts") val products: List<String>,
    @get:JvmName("getDeveloperPayload") val developerPayload: String? = "",
    @get:JvmName("getOriginalJson") val originalJson: String? = "",
    @get:JvmName("getQuantity") val quantity: Int = 1,
    @get:JvmName("getSignature") val signature: String = "",
) {
    companion object {
        @JvmStatic
        internal fun fromPurchase(purchase: Purchase): PurchaseHistoryRecord {
            return PurchaseHistoryRecord(
                purchase.purchaseTime,
                purchase.purchaseToken,
                purchase.products,
                purchase.developerPayload,
                purchase.originalJson,
                purchase.quantity,
                purchase.signature
            )
        }
    }

    public constructor(
        jsonPurchaseInfo: String,
        signature: String
    ) : this(0L, "", emptyList(), originalJson = jsonPurchaseInfo, signature = signature)

    @Deprecated("Use [getProducts()] instead")
    public fun getSkus(): ArrayList<String> {
        // Returns a new list, so changes made by the caller do not reach products.
        return ArrayList(products)
    }
}

/*
 * Turns purchases into history records for the listener, keeping one record per first product id,
 * taken from its latest purchase.
 */
package com.meta.horizon.billingclient.api

internal class PurchaseHistoryResultRunnable(
    private val listener: PurchaseHistoryResponseListener,
    private val billingResult: BillingResult,
    private val purchases: List<Purchase>
) : Runnable {
    override fun run() {
        // Records are built when the result is OK or there are purchases, so OK with none gives an
        // empty list, otherwise null. Grouping reads products[0], so each purchase needs one
        // product. For example, purchases of "a" at times 5 and 9 give one record, from the time-9
        // purchase.
        val purchaseRecords = if (billingResult.responseCode == BillingClient.BillingResponseCode.OK || purchases.isNotEmpty()) {
            // Group by product first
            purchases.groupBy { purchase ->
                purchase.products[0]
            }.map { (_, purchasesForProduct) ->
                // Take the most recent purchase for each product
                val latestPurchase = purchasesForProduct.maxBy { it.purchaseTime }
                PurchaseHistoryRecord.fromPurchase(latestPurchase)
            }
        } else {
            null
        }

        listener.onPurchaseHistoryResponse(
            billingResult,
            purchaseRecords
        )
    }
}

/*
 * Tells the purchase history listener the service is disconnected, with a SERVICE_DISCONNECTED
 * result and no records.
 */
package com.meta.horizon.billingclient.api

internal class ServiceDisconnectedPurchaseHistoryRunnable(
    private val listener: PurchaseHistoryResponseListener
) : Runnable {
    override fun run() {
        listener.onPurchaseHistoryResponse(
            BillingResult(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected."),
            null
        )
    }
}

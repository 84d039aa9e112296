/*
 * Tells the purchases listener the service connection is down, giving a SERVICE_DISCONNECTED
 * result and a null purchase list.
 */
package com.meta.horizon.billingclient.api

internal class ServiceDisconnectedPurchasesRunnable(
    private val listener: PurchasesResponseListener
) : Runnable {
    override fun run() {
        listener.onQueryPurchasesResponse(
            BillingResult(
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                "Service connection is disconnected."
            ),
            null
        )
    }
}

package com.meta.horizon.billingclient.api

import android.os.Handler

/**
 * Internal callback to handle purchase history results and forward them to the client's handler.
 *
 * This callback is used to ensure that purchase history results are delivered on the correct thread,
 * as specified by the client's handler.
 */
internal class PurchaseHistoryCallback (
    private val callingHandler: Handler,
    private val listener: PurchaseHistoryResponseListener
) : (BillingResult, List<Purchase>) -> Unit  {
    /**
     * Only posts; grouping into records runs later, on the handler's thread.
     */
    override fun invoke(billingResult: BillingResult, purchases: List<Purchase>) {
        // Execute results on calling handler
        val resultRunnable = PurchaseHistoryResultRunnable(listener, billingResult, purchases)
        // post returns at once, so the caller never waits for the listener.
        callingHandler.post(resultRunnable)
    }
}

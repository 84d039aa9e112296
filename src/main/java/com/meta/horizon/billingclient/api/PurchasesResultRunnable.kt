/*
 * Delivers purchases to the listener, building the billing result from its builder only when run()
 * executes on the handler's thread.
 */
package com.meta.horizon.billingclient.api

internal class PurchasesResultRunnable(
    private val listener: PurchasesResponseListener,
    private val billingResultBuilder: BillingResult.Builder,
    private val filteredPurchases: List<Purchase>
) : Runnable {
    override fun run() {
        listener.onQueryPurchasesResponse(
            billingResultBuilder.build(),
            filteredPurchases
        )
    }
}

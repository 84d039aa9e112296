/*
 * Reports a successful consume with OK and passes back the purchase token taken from the
 * ConsumeParams it was built with.
 */
package com.meta.horizon.billingclient.api

/**
 * onConsumeResponse
 *
 */
internal class BillingClientImplConsumedRunnable(
    private val listener: ConsumeResponseListener,
    private val params: ConsumeParams
) : Runnable {
    override fun run()
    {
        listener.onConsumeResponse(
            BillingResult(BillingClient.BillingResponseCode.OK, ""),
            params.purchaseToken
        )
    }
}

/*
 * Answers a consume request with SERVICE_DISCONNECTED and a null purchase token, telling the
 * listener that nothing was consumed.
 */
package com.meta.horizon.billingclient.api

/**
 * onConsumeResponse
 *
 */
internal class BillingClientImplConsumeDisconnectedRunnable(
    private val listener: ConsumeResponseListener
) : Runnable {
    override fun run()
    {
        listener.onConsumeResponse(
            BillingResult(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected."),
            null
        )
    }
}

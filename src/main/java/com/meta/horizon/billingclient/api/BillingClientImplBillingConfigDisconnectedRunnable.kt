/*
 * Answers a billing config query with SERVICE_DISCONNECTED, a fixed message and a null config, so
 * the listener gets no config to read.
 */
package com.meta.horizon.billingclient.api

/**
 * onBillingConfigResponse
 *
 */
internal class BillingClientImplBillingConfigDisconnectedRunnable(
    private val listener: BillingConfigResponseListener
) : Runnable {
    override fun run()
    {
        listener.onBillingConfigResponse(
            BillingResult(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected."),
            null
        )
    }
}

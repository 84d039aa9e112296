/*
 * Reports a SERVICE_DISCONNECTED result with a fixed message to an acknowledge listener when run;
 * the listener is its only state.
 */
package com.meta.horizon.billingclient.api

/**
 * onAcknowledgePurchaseResponse
 *
 */
internal class BillingClientImplAcknowledgeDisconnectedRunnable(
    private val listener: AcknowledgePurchaseResponseListener
) : Runnable {
    override fun run()
    {
        listener.onAcknowledgePurchaseResponse(
            BillingResult(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.")
        )
    }
}

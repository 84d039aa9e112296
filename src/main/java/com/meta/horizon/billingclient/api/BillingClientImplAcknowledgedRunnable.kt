/*
 * Reports acknowledgement as succeeded with OK when run, making no call besides the listener, and
 * its fixed message says acknowledgement is not required.
 */
package com.meta.horizon.billingclient.api

/**
 * onAcknowledgePurchaseResponse
 *
 */
internal class BillingClientImplAcknowledgedRunnable(
    private val listener: AcknowledgePurchaseResponseListener
) : Runnable {
    override fun run()
    {
        listener.onAcknowledgePurchaseResponse(
            BillingResult(
                BillingClient.BillingResponseCode.OK,
                "Meta doesn't require acknowledgement currently."
            )
        )
    }
}

/*
 * Answers a billing config query with FEATURE_NOT_SUPPORTED and a null config; unlike the
 * disconnected variant, this result does not depend on the connection state.
 */
package com.meta.horizon.billingclient.api

/**
 * onBillingConfigResponse
 *
 */
internal class BillingClientImplBillingConfigUnsupportedRunnable(
    private val listener: BillingConfigResponseListener
) : Runnable {
    override fun run()
    {
        listener.onBillingConfigResponse(
            BillingResult(
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
                "Meta does not support billing config currently."
            ),
            null
        )
    }
}

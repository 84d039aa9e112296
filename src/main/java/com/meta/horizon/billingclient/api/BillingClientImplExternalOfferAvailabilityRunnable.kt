/*
 * Answers the external-offer availability check with FEATURE_NOT_SUPPORTED and a fixed message; it
 * takes only the listener and has no success path.
 */
package com.meta.horizon.billingclient.api

/**
 * onExternalOfferAvailabilityResponse
 *
 */
internal class BillingClientImplExternalOfferAvailabilityRunnable(
    private val listener: ExternalOfferAvailabilityListener
) : Runnable {
    override fun run()
    {
        listener.onExternalOfferAvailabilityResponse(
            BillingResult(
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
                "Meta does not support external offers."
            )
        )
    }
}

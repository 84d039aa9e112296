/*
 * Answers the alternative-billing-only availability check with FEATURE_NOT_SUPPORTED when run; it
 * needs only the listener passed in and has no other result path.
 */
package com.meta.horizon.billingclient.api

internal class BillingClientImplAlternativeBillingAvailabilityRunnable(
    private val listener: AlternativeBillingOnlyAvailabilityListener
) : Runnable {
    override fun run()
    {
        listener.onAlternativeBillingOnlyAvailabilityResponse(
            BillingResult(
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
                "Meta does not support alternative billing for IAP."
            )
        )
    }
}

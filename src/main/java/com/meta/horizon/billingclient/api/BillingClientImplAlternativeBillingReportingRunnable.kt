/*
 * Answers a request for alternative-billing-only reporting details with FEATURE_NOT_SUPPORTED and
 * null details, whatever the caller asked for, since the listener is its only input.
 */
package com.meta.horizon.billingclient.api

internal class BillingClientImplAlternativeBillingReportingRunnable(
    private val listener: AlternativeBillingOnlyReportingDetailsListener
) : Runnable {
    override fun run()
    {
        listener.onAlternativeBillingOnlyTokenResponse(
            BillingResult(
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
                "Meta does not support alternative billing for IAP."
            ),
            null
        )
    }
}

/*
 * Answers a request for external-offer reporting details with FEATURE_NOT_SUPPORTED and null
 * details, whatever the caller asked for.
 */
package com.meta.horizon.billingclient.api

internal class BillingClientImplExternalOfferReportingRunnable(
    private val listener: ExternalOfferReportingDetailsListener
) : Runnable {
    override fun run()
    {
        listener.onExternalOfferReportingDetailsResponse(
            BillingResult(
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
                "Meta does not support external offers."
            ),
            null
        )
    }
}

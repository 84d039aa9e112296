/*
 * Answers a price change confirmation request with FEATURE_NOT_SUPPORTED and has no success path;
 * its fixed message explains that this API was removed from the billing library as of a later
 * major version.
 */
package com.meta.horizon.billingclient.api

/**
 * onPriceChangeConfirmationResult
 *
 */
internal class BillingClientImplPriceChangeUnsupportedRunnable(
    private val listener: PriceChangeConfirmationListener
) : Runnable {
    override fun run()
    {
        listener.onPriceChangeConfirmationResult(
            BillingResult(
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
                "The price change confirmation flow is not supported. This API has been removed from the" +
                        " Google Play Billing Library since version 6.0.0."
            )
        )
    }
}

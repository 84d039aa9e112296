/*
 * Reports SERVICE_UNAVAILABLE with a null token when purchases could not be fetched before
 * consuming; the exception message, or "Unknown error." when it is null, is appended to a fixed
 * prefix.
 */
package com.meta.horizon.billingclient.api

import horizon.platform.iap.IapException

/**
 * onConsumeResponse
 *
 */
internal class BillingClientImplConsumeFetchFailedRunnable(
    private val listener: ConsumeResponseListener,
    private val e: IapException
) : Runnable {
    override fun run()
    {
        listener.onConsumeResponse(
            BillingResult(
                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
                "Failed to fetch purchases when trying to consume the purchase. ${e.message ?: "Unknown error."}"
            ),
            null
        )
    }
}

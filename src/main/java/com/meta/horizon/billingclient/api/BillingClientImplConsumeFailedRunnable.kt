/*
 * Reports a failed consume as ERROR with a null token, using the IapException message, or "Consume
 * failed" when that message is null.
 */
package com.meta.horizon.billingclient.api

import horizon.platform.iap.IapException

/**
 * onConsumeResponse
 *
 */
internal class BillingClientImplConsumeFailedRunnable(
    private val listener: ConsumeResponseListener,
    private val e: IapException
) : Runnable {
    override fun run()
    {
        listener.onConsumeResponse(
            BillingResult(BillingClient.BillingResponseCode.ERROR, e.message ?: "Consume failed"),
            null
        )
    }
}

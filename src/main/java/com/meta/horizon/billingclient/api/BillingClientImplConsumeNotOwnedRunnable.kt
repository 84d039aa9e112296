/*
 * Answers a consume request with ITEM_NOT_OWNED and a null purchase token, and its fixed message
 * says the user does not currently own the item.
 */
package com.meta.horizon.billingclient.api

/**
 * onConsumeResponse
 *
 */
internal class BillingClientImplConsumeNotOwnedRunnable(
    private val listener: ConsumeResponseListener
) : Runnable {
    override fun run()
    {
        listener.onConsumeResponse(
            BillingResult(
                BillingClient.BillingResponseCode.ITEM_NOT_OWNED,
                "The user does not currently own the item."
            ),
            null
        )
    }
}

/*
 * Delivers an age category that is already known to the listener, paired with an OK result and an
 * empty debug message.
 */
package com.meta.horizon.billingclient.api

/**
 * onQueryAgeCategoryResponse
 *
 */
internal class BillingClientImplAgeCategoryRunnable(
    private val listener: AgeCategoryResponseListener,
    private val ageCategory: Int
) : Runnable {
    override fun run()
    {
        listener.onQueryAgeCategoryResponse(
            BillingResult(BillingClient.BillingResponseCode.OK, ""),
            ageCategory
        )
    }
}

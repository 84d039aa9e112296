package com.meta.horizon.billingclient.api

/**
 * onQueryAgeCategoryResponse
 *
 */
internal class BillingClientImpl_queryAgeCategoryAsync_2_1(
    private val listener: AgeCategoryResponseListener,
    private val ageCategory: Int
) : Runnable {
    /**
     * Passes the age category through unchanged, with OK and an empty message.
     */
    override fun run()
    {
        listener.onQueryAgeCategoryResponse(
            BillingResult(BillingClient.BillingResponseCode.OK, ""),
            ageCategory
        )
    }
}

package com.meta.horizon.billingclient.api

/**
 * onQueryAgeCategoryResponse
 *
 */
internal class BillingClientImpl_queryAgeCategoryAsync_1(
    private val listener: AgeCategoryResponseListener
) : Runnable {
    /**
     * Uses code -1 for a disconnected service and passes a null age category.
     */
    override fun run()
    {
        listener.onQueryAgeCategoryResponse(
            BillingResult(-1, "Service connection is disconnected."),
            null
        )
    }
}

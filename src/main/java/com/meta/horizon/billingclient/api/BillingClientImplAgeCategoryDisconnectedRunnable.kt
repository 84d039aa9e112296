/*
 * Answers an age-category query with SERVICE_DISCONNECTED and a null category, so the listener
 * must check the response code before using the value.
 */
package com.meta.horizon.billingclient.api

/**
 * onQueryAgeCategoryResponse
 *
 */
internal class BillingClientImplAgeCategoryDisconnectedRunnable(
    private val listener: AgeCategoryResponseListener
) : Runnable {
    override fun run()
    {
        listener.onQueryAgeCategoryResponse(
            BillingResult(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected."),
            null
        )
    }
}

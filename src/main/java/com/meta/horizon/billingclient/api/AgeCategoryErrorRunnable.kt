/*
 * Delivers a failed age category query to the listener, with a billing result the client derives
 * from the exception and a null category.
 */
package com.meta.horizon.billingclient.api

import horizon.platform.useragecategory.UserAgeCategoryException

internal class AgeCategoryErrorRunnable(
    private val listener: AgeCategoryResponseListener,
    private val billingClient: BillingClientImpl,
    private val e: UserAgeCategoryException
) : Runnable {
    override fun run() {
        listener.onQueryAgeCategoryResponse(
            billingClient.convertExceptionToBillingResult(e),
            null
        )
    }
}

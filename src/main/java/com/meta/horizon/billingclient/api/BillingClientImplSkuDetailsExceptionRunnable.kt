/*
 * When run, reports ERROR with a null details list; the debug message is the exception's message,
 * or a fixed fallback when that is null.
 */
package com.meta.horizon.billingclient.api

class BillingClientImplSkuDetailsExceptionRunnable(
    private val listener: SkuDetailsResponseListener,
    private val e: Exception,
) : Runnable {
    override fun run() {
        listener.onSkuDetailsResponse(
            BillingResult(
                BillingClient.BillingResponseCode.ERROR,
                e.message ?: "Unexpected Error during SKU details query",
            ),
            null,
        )
    }
}

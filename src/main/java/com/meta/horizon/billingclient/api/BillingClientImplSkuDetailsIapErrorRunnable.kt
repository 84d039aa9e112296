/*
 * Posted by fetchSkuDetails when the product query throws an IapException; it reports ERROR with
 * the exception message, or a fallback text, and a null list.
 */
package com.meta.horizon.billingclient.api

import horizon.platform.iap.IapException

class BillingClientImplSkuDetailsIapErrorRunnable(
    private val listener: SkuDetailsResponseListener,
    private val e: IapException,
) : Runnable {
    override fun run() {
        listener.onSkuDetailsResponse(
            BillingResult(
                BillingClient.BillingResponseCode.ERROR,
                e.message ?: "Iap error during SKU details query",
            ),
            null,
        )
    }
}

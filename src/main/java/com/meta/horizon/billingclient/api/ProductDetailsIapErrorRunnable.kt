/*
 * Reports an IAP failure to the product details listener as ERROR with no products, using fixed
 * text when the message is null.
 */
package com.meta.horizon.billingclient.api

import horizon.platform.iap.IapException

internal class ProductDetailsIapErrorRunnable(
    private val listener: ProductDetailsResponseListener,
    private val e: IapException
) : Runnable {
    override fun run() {
        listener.onProductDetailsResponse(
            BillingResult(
                BillingClient.BillingResponseCode.ERROR,
                e.message ?: "Iap Error"
            ),
            null
        )
    }
}

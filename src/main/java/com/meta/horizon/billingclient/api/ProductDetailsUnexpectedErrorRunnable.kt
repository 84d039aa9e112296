/*
 * Reports a non-IAP failure to the product details listener as ERROR with no products, using fixed
 * text when the message is null.
 */
package com.meta.horizon.billingclient.api

internal class ProductDetailsUnexpectedErrorRunnable(
    private val listener: ProductDetailsResponseListener,
    private val e: Exception
) : Runnable {
    override fun run() {
        listener.onProductDetailsResponse(
            BillingResult(
                BillingClient.BillingResponseCode.ERROR,
                e.message ?: "Unexpected Error"
            ),
            null
        )
    }
}

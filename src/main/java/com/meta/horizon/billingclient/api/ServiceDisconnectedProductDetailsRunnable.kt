/*
 * Tells the product details listener the service is disconnected, with a SERVICE_DISCONNECTED
 * result and no product list.
 */
package com.meta.horizon.billingclient.api

internal class ServiceDisconnectedProductDetailsRunnable(
    private val listener: ProductDetailsResponseListener
) : Runnable {
    override fun run() {
        listener.onProductDetailsResponse(
            BillingResult(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected."),
            null
        )
    }
}

package com.meta.horizon.billingclient.api

/**
 * Reports code -1 with a null list and makes no service call.
 */
internal class ServiceDisconnectedProductDetailsRunnable(
    private val listener: ProductDetailsResponseListener
) : Runnable {
    override fun run() {
        listener.onProductDetailsResponse(
            BillingResult(-1, "Service connection is disconnected."),
            null
        )
    }
}

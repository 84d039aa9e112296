/*
 * When run, tells the SKU details listener that the service is disconnected, passing a null
 * details list rather than an empty one.
 */
package com.meta.horizon.billingclient.api

class BillingClientImplSkuDetailsDisconnectedRunnable(
    private val listener: SkuDetailsResponseListener,
) : Runnable {
    override fun run() {
        listener.onSkuDetailsResponse(
            BillingResult(
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                "Service connection is disconnected.",
            ),
            null,
        )
    }
}

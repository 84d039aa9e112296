/*
 * When run, reports a successful setup result to the state listener, with a message saying the
 * client is already connected.
 */
package com.meta.horizon.billingclient.api

internal class BillingClientImplAlreadyConnectedRunnable(
    private val listener: BillingClientStateListener,
) : Runnable {
    override fun run() {
        listener.onBillingSetupFinished(
            BillingResult(
                BillingClient.BillingResponseCode.OK,
                "Billing Client is already connected",
            ),
        )
    }
}

/*
 * When run, reports setup result OK to the listener, with a message saying the client is still
 * connecting.
 */
package com.meta.horizon.billingclient.api

internal class BillingClientImplConnectingRunnable(
    private val listener: BillingClientStateListener,
) : Runnable {
    override fun run() {
        listener.onBillingSetupFinished(
            BillingResult(
                BillingClient.BillingResponseCode.OK,
                "Billing Client is connecting",
            ),
        )
    }
}

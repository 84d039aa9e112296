/*
 * When run, reports to the state listener that setup finished with response code OK and no debug
 * message.
 */
package com.meta.horizon.billingclient.api

internal class BillingClientImplConnectedRunnable(
    private val listener: BillingClientStateListener,
) : Runnable {
    override fun run() {
        listener.onBillingSetupFinished(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
        )
    }
}

/*
 * When run, reports a setup failure to the state listener with code ERROR and a debug message
 * ending in the exception's message, which reads "null" if the exception has none.
 */
package com.meta.horizon.billingclient.api

internal class BillingClientImplConnectionFailedRunnable internal constructor(
    private val listener: BillingClientStateListener,
    private val e: Exception,
) : Runnable {
    override fun run() {
        listener.onBillingSetupFinished(
            BillingResult
                .newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.ERROR)
                .setDebugMessage("Horizon Service Connection failed: ${e.message}")
                .build(),
        )
    }
}

/*
 * When run, tells the state listener that setup failed with DEVELOPER_ERROR because no app ID was
 * set in the builder or the manifest.
 */
package com.meta.horizon.billingclient.api

internal class BillingClientImplAppIdMissingRunnable(
    private val listener: BillingClientStateListener,
) : Runnable {
    override fun run() {
        listener.onBillingSetupFinished(
            BillingResult(
                BillingClient.BillingResponseCode.DEVELOPER_ERROR,
                "App ID is not set. Set the app ID when building the BillingClient or set the app " +
                    "ID in the AndroidManifest.xml file.",
            ),
        )
    }
}

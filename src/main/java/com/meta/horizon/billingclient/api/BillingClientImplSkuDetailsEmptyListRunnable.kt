/*
 * When run, rejects an empty SKU list by reporting DEVELOPER_ERROR and a null details list to the
 * listener.
 */
package com.meta.horizon.billingclient.api

class BillingClientImplSkuDetailsEmptyListRunnable(
    private val listener: SkuDetailsResponseListener,
) : Runnable {
    override fun run() {
        listener.onSkuDetailsResponse(
            BillingResult(
                BillingClient.BillingResponseCode.DEVELOPER_ERROR,
                "The list of SKUs can't be empty.",
            ),
            null,
        )
    }
}

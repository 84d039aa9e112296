/*
 * When run, reports DEVELOPER_ERROR for a missing SKU type to the SKU details listener, with a
 * null details list.
 */
package com.meta.horizon.billingclient.api

class BillingClientImplSkuDetailsEmptyTypeRunnable(
    private val listener: SkuDetailsResponseListener,
) : Runnable {
    override fun run() {
        listener.onSkuDetailsResponse(
            BillingResult(BillingClient.BillingResponseCode.DEVELOPER_ERROR, "SKU type can't be empty."),
            null,
        )
    }
}

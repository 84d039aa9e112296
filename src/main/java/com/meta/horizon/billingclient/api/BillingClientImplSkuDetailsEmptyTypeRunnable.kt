package com.meta.horizon.billingclient.api

/**
 * Rejects a missing SKU type, with the same code 5 as the empty-list case.
 */
class BillingClientImplSkuDetailsEmptyTypeRunnable(
    private val listener: SkuDetailsResponseListener,
) : Runnable {
    override fun run() {
        listener.onSkuDetailsResponse(
            BillingResult(5, "SKU type can't be empty."),
            null,
        )
    }
}

package com.meta.horizon.billingclient.api

import horizon.platform.iap.models.Purchase

/**
 * Matches the purchase whose id equals the token being consumed.
 *
 */
internal class BillingClientImplConsumeTokenPredicate(
    private val params: ConsumeParams
) : (Purchase) -> Boolean {
    /**
     * Compares the purchase id to the token, so tokens here are purchase ids.
     */
    override fun invoke(purchase: Purchase): Boolean
    {
        return purchase.purchaseId == params.purchaseToken
    }
}

package com.meta.horizon.billingclient.api

/**
 * Takes a SKU, not a purchase token, and suspends until the consume returns.
 */
internal suspend fun BillingClientImpl.consumeAsync_2_1(skuToConsume: String)
{
    iap.consumePurchase(skuToConsume)
}

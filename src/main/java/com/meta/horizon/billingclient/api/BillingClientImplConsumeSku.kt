/*
 * Suspends while iap consumes a purchase identified by SKU, not by token, and returns nothing.
 */
package com.meta.horizon.billingclient.api

internal suspend fun BillingClientImpl.consumeSku(skuToConsume: String)
{
    iap.consumePurchase(skuToConsume)
}

/*
 * Suspends while iap runs the checkout flow for one SKU.
 */
package com.meta.horizon.billingclient.api

internal suspend fun BillingClientImpl.checkout(
    sku: String
) = iap.launchCheckoutFlow(sku)

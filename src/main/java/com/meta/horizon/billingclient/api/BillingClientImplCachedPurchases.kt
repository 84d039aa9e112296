/*
 * Suspends while reading the viewer's purchases from the durable cache through iap.
 */
package com.meta.horizon.billingclient.api

internal suspend fun BillingClientImpl.getCachedPurchases() =
iap.getViewerPurchasesDurableCache()

package com.meta.horizon.billingclient.api

/**
 * Reads purchases from the durable cache, which serves as the fallback source.
 */
internal suspend fun BillingClientImpl.getPurchasesWithDurableCacheFallback_cachedPurchases_1() =
iap.getViewerPurchasesDurableCache()

package com.meta.horizon.billingclient.api

/**
 * Starts launchBillingFlow_purchasesResponseListener_1_2_evoPurchase_1 for the SKU and suspends until it returns a purchase or throws.
 */
internal suspend fun BillingClientImpl.launchBillingFlow_purchasesResponseListener_1_2_evoPurchase_1(
    sku: String
) = iap.launchCheckoutFlow(sku)

/*
 * Posted by fetchSkuDetails after all product pages are fetched; when run, it wraps each product
 * in SkuDetails, keeping the order, and reports OK with an empty message.
 */
package com.meta.horizon.billingclient.api

import horizon.platform.iap.models.Product

class BillingClientImplSkuDetailsSuccessRunnable(
    private val listener: SkuDetailsResponseListener,
    private val allEvoProducts: MutableList<Product>,
) : Runnable {
    override fun run() {
        val billingResult = BillingResult(BillingClient.BillingResponseCode.OK, "")
        val skuDetailsList = allEvoProducts.map { product -> SkuDetails(product) }
        listener.onSkuDetailsResponse(billingResult, skuDetailsList)
    }
}

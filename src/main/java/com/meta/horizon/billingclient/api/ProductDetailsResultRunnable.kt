/*
 * Delivers the prepared result and products to the listener, converting the products to
 * ProductDetails inside run(), on the handler's thread.
 */
package com.meta.horizon.billingclient.api

import horizon.platform.iap.models.Product

internal class ProductDetailsResultRunnable(
    private val listener: ProductDetailsResponseListener,
    private val billingResult: BillingResult,
    private val filteredProducts: List<Product>
) : Runnable {
    override fun run() {
        listener.onProductDetailsResponse(
            billingResult,
            ProductDetails.fromProducts(filteredProducts)
        )
    }
}

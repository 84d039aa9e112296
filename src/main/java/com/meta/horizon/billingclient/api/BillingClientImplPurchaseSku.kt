package com.meta.horizon.billingclient.api

import horizon.platform.iap.models.Purchase

/**
 * Maps a purchase to its SKU.
 *
 */
internal object BillingClientImplPurchaseSku : (Purchase) -> String {
    /**
     * Extracts the SKU that the consume call is made with.
     */
    override fun invoke(purchase: Purchase): String
    {
        return purchase.sku
    }
}

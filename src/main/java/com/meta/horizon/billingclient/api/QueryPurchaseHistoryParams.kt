/*
 * Carries one product type for a purchase-history query, made through a Builder whose
 * setProductType must run before build, or reading the lateinit field throws
 * UninitializedPropertyAccessException.
 */
package com.meta.horizon.billingclient.api

/** Params for querying the purchase history. */
data class QueryPurchaseHistoryParams
internal constructor(@BillingClient.ProductType val productType: String) {

  companion object {
    @JvmStatic fun newBuilder() = Builder()
  }

  /** Builder for [QueryPurchaseHistoryParams] instances. */
  class Builder internal constructor() {
    private lateinit var productType: String

    /**
     * A repeated call replaces the earlier value, and returning this builder lets calls chain.
     */
    fun setProductType(@BillingClient.ProductType productType: String): Builder = apply {
      this.productType = productType
    }

    fun build(): QueryPurchaseHistoryParams = QueryPurchaseHistoryParams(productType)
  }
}

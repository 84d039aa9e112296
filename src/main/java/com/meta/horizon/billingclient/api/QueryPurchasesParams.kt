package com.meta.horizon.billingclient.api

/** Params for querying purchases. */
data class QueryPurchasesParams
/**
 * Equality and hashing compare productType only.
 */
internal constructor(@BillingClient.ProductType val productType: String) {

  companion object {
    @JvmStatic fun newBuilder() = Builder()
  }

  /** Builder for [QueryPurchasesParams] instances. */
  class Builder internal constructor() {
    /**
     * Left uninitialized until setProductType runs; build reads it directly, so there is no
     * default type.
     */
    private lateinit var productType: String

    /**
     * Specifies the type of in-app products.
     */
    fun setProductType(@BillingClient.ProductType productType: String): Builder = apply {
      this.productType = productType
    }

    /**
     * Constructs the QueryPurchasesParams.
     *
     * @return A new QueryPurchasesParams.
     * @throws UninitializedPropertyAccessException if [productType] is not set.
     */
    fun build(): QueryPurchasesParams = QueryPurchasesParams(productType)
  }
}

/*
 * Carries the product list for a product-details query, built through nested builders. Every
 * builder field is lateinit, so calling build before its setters throws
 * UninitializedPropertyAccessException. The builders do not validate values, and build passes
 * whatever was set straight to the data class.
 */
package com.meta.horizon.billingclient.api

data class QueryProductDetailsParams(
    @get:JvmName("getProductList") val productList: List<Product>,
) {
    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }

    class Builder {
        private lateinit var productList: List<Product>
        fun setProductList(productList: List<Product>): Builder = apply { this.productList = productList }
        fun build(): QueryProductDetailsParams {
            return QueryProductDetailsParams(productList)
        }
    }

    data class Product(
        @get:JvmName("getProductId") val productId: String,
        @get:JvmName("getProductType") val productType: String,
    ) {
        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }

        class Builder {
            private lateinit var productId: String
            private lateinit var productType: String

            /**
             * The annotation marks the expected constants, but any string is accepted at run time.
             */
            fun setProductType(@BillingClient.ProductType productType: String): Builder = apply { this.productType = productType }
            fun setProductId(productId: String) = apply { this.productId = productId }
            fun build(): Product {
                return Product(productId, productType)
            }
        }
    }
}

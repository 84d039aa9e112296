/*
 * Holds the SKU type and the SKU ids for a deprecated details query, and is assembled through a
 * chained Builder.
 */
package com.meta.horizon.billingclient.api

import kotlin.jvm.JvmStatic

@Deprecated("Use [BillingClient.queryProductDetailsAsync] instead")
data class SkuDetailsParams(@BillingClient.SkuType val skuType: String, val skusList: List<String>) {
    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }

    /**
     * Both setters must run before build(), because reading an unset lateinit property throws
     * UninitializedPropertyAccessException. Each setter returns the builder so calls can be
     * chained.
     */
    class Builder {
        @BillingClient.SkuType
        private lateinit var skuType: String
        private lateinit var skusList: List<String>

        fun setSkusList(skusList: List<String>): Builder {
            this.skusList = skusList
            return this
        }

        fun setType(@BillingClient.SkuType type: String): Builder {
            skuType = type
            return this
        }

        fun build(): SkuDetailsParams {
            return SkuDetailsParams(skuType, skusList)
        }
    }
}

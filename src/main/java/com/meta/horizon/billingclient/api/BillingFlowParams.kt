/*
 * Carries the inputs for starting a purchase: account and profile identifiers, a
 * personalized-offer flag, the products to buy, optional subscription-change details, and a
 * deprecated single SkuDetails slot. Each value type has a fluent Builder whose setters store into
 * mutable fields and return that same builder, so calls can chain in any order. Its build() passes
 * the current field values into a new instance. Subscription changes carry an Int replacement
 * mode, and the deprecated proration-mode setters translate older ProrationMode codes into
 * ReplacementMode codes before storing them.
 */
package com.meta.horizon.billingclient.api

import android.util.Log

/** Parameters to initiate a purchase flow. */
data class BillingFlowParams(
    val obfuscatedAccountId: String? = null,
    val obfuscatedProfileId: String? = null,
    val isOfferPersonalized: Boolean = false,
    val productDetailsParamsList: List<ProductDetailsParams> = emptyList(),
    val subscriptionUpdateParams: SubscriptionUpdateParams? = null,
    @Deprecated("Use [ProductDetailsParams] instead")
    val skuDetails: SkuDetails? = null,
) {
  companion object {
    /**
     * Used as the log tag when the nested subscription builder meets a proration code it cannot
     * map.
     */
    private val TAG = "BillingFlowParams"

    const val EXTRA_PARAM_KEY_ACCOUNT_ID: String = "accountId"

    @JvmStatic fun newBuilder(): Builder = Builder()
  }

  /** Details for a product to buy. */
  data class ProductDetailsParams(
      val productDetails: ProductDetails,
      val offerToken: String? = null,
  ) {
    companion object {
      @JvmStatic fun newBuilder(): Builder = Builder()
    }

    class Builder {
      /**
       * Calling build() before setProductDetails throws UninitializedPropertyAccessException,
       * while offerToken simply stays null if never set.
       */
      private lateinit var productDetails: ProductDetails
      private var offerToken: String? = null

      fun setProductDetails(productDetails: ProductDetails): Builder = apply {
        this.productDetails = productDetails
      }

      fun setOfferToken(offerToken: String): Builder = apply { this.offerToken = offerToken }

      fun build(): ProductDetailsParams = ProductDetailsParams(productDetails, offerToken)
    }
  }

  /**
   * These codes do not line up numerically with ReplacementMode: DEFERRED is 4 here but 6 there.
   * Values must therefore be translated, as setReplaceProrationMode does, rather than passed
   * through unchanged.
   */
  @Retention(AnnotationRetention.RUNTIME)
  @Deprecated("Use [SubscriptionUpdateParams.ReplacementMode] instead.")
  annotation class ProrationMode {
    companion object {
      /** Unknown upgrade/downgrade policy. */
      const val UNKNOWN_SUBSCRIPTION_UPGRADE_DOWNGRADE_POLICY = 0

      const val IMMEDIATE_WITH_TIME_PRORATION = 1

      const val IMMEDIATE_AND_CHARGE_PRORATED_PRICE = 2

      const val IMMEDIATE_WITHOUT_PRORATION = 3

      const val DEFERRED = 4

      const val IMMEDIATE_AND_CHARGE_FULL_PRICE = 5
    }
  }

  /** Params that apply to subscription upgrade/downgrade flows. */
  class SubscriptionUpdateParams(
      private val oldPurchaseToken: String? = null,
      private val externalTransactionId: String? = null,
      private val subscriptionReplacementMode: Int? = null,
  ) {
    /**
     * There is no code 4 in this set, so a raw ProrationMode.DEFERRED value stored here unchanged
     * would match no constant.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ReplacementMode {
      companion object {
        /** Unknown replacement mode. */
        const val UNKNOWN_REPLACEMENT_MODE = 0

        const val WITH_TIME_PRORATION = 1

        const val CHARGE_PRORATED_PRICE = 2

        const val WITHOUT_PRORATION = 3

        const val CHARGE_FULL_PRICE = 5

        const val DEFERRED = 6
      }
    }

    companion object {
      @JvmStatic fun newBuilder(): Builder = Builder()
    }

    class Builder {
      private var oldPurchaseToken: String? = null
      private var externalTransactionId: String? = null
      /**
       * Null means no mode was ever set, which differs from an explicit UNKNOWN_REPLACEMENT_MODE
       * of 0.
       */
      private var subscriptionReplacementMode: Int? = null

      /** Sets the purchase token of the old subscription. */
      fun setOldPurchaseToken(purchaseToken: String): Builder = apply {
        this.oldPurchaseToken = purchaseToken
      }

      /** Sets the external transaction id of the old subscription. */
      fun setOriginalExternalTransactionId(externalTransactionId: String): Builder = apply {
        this.externalTransactionId = externalTransactionId
      }

      /** Sets the replacement mode. */
      fun setSubscriptionReplacementMode(subscriptionReplacementMode: Int): Builder =
          apply {
            this.subscriptionReplacementMode = subscriptionReplacementMode
          }

      // Deprecated methods for backwards compatibility
      /**
       * This is a deprecated API that was removed in Play Billing Library version 6.0.0. Use
       * [setOldPurchaseToken] instead.
       */
      @Deprecated(
          "This is a deprecated API that was removed in Play Billing Library version 6.0.0. Use [setOldPurchaseToken] instead."
      )
      /**
       * Delegates to the current setter, so both names write the same field and whichever is
       * called last wins.
       */
      fun setOldSkuPurchaseToken(skuPurchaseToken: String): Builder {
        return setOldPurchaseToken(skuPurchaseToken)
      }

      /**
       * This is a deprecated API that was removed in Play Billing Library version 6.0.0. Use
       * [setSubscriptionReplacementMode] instead.
       */
      @Deprecated(
          "This is a deprecated API that was removed in Play Billing Library version 6.0.0. Use [setSubscriptionReplacementMode] instead."
      )
      /**
       * Each matched branch returns at once, so execution only reaches the code after the when for
       * unmatched codes. For example, 4 stores 6, 5 stores 5, and 9 logs a warning and stores 0.
       */
      fun setReplaceProrationMode(prorationMode: Int): Builder {
        when (prorationMode) {
          ProrationMode.UNKNOWN_SUBSCRIPTION_UPGRADE_DOWNGRADE_POLICY ->
              return setSubscriptionReplacementMode(ReplacementMode.UNKNOWN_REPLACEMENT_MODE)
          ProrationMode.IMMEDIATE_WITH_TIME_PRORATION ->
              return setSubscriptionReplacementMode(ReplacementMode.WITH_TIME_PRORATION)
          ProrationMode.IMMEDIATE_AND_CHARGE_PRORATED_PRICE ->
              return setSubscriptionReplacementMode(ReplacementMode.CHARGE_PRORATED_PRICE)
          ProrationMode.IMMEDIATE_WITHOUT_PRORATION ->
              return setSubscriptionReplacementMode(ReplacementMode.WITHOUT_PRORATION)
          ProrationMode.IMMEDIATE_AND_CHARGE_FULL_PRICE ->
              return setSubscriptionReplacementMode(ReplacementMode.CHARGE_FULL_PRICE)
          ProrationMode.DEFERRED -> return setSubscriptionReplacementMode(ReplacementMode.DEFERRED)
          else -> {}
        }
        // Unmapped codes are not rejected. They are logged and then stored as
        // UNKNOWN_REPLACEMENT_MODE, so the builder keeps working.
        Log.w(
            BillingFlowParams.TAG,
            "Unknown proration mode: " +
                prorationMode +
                ". Setting to ReplacementMode.UNKNOWN_REPLACEMENT_MODE.",
        )
        return setSubscriptionReplacementMode(ReplacementMode.UNKNOWN_REPLACEMENT_MODE)
      }

      /**
       * This is a deprecated API that was removed in Play Billing Library version 6.0.0. Use
       * [setSubscriptionReplacementMode] instead.
       */
      @Deprecated(
          "This is a deprecated API that was removed in Play Billing Library version 6.0.0. Use [setSubscriptionReplacementMode] instead."
      )
      /**
       * Goes through setReplaceProrationMode, so it gets the same translation and the same
       * fallback for unknown codes.
       */
      fun setReplaceSkusProrationMode(prorationMode: Int): Builder {
        return setReplaceProrationMode(prorationMode)
      }

      /**
       * Any field left unset reaches the instance as null, and the builder keeps its values, so
       * build() can be called again.
       */
      fun build(): SubscriptionUpdateParams =
          SubscriptionUpdateParams(
              oldPurchaseToken,
              externalTransactionId,
              subscriptionReplacementMode,
          )
    }
  }

  /**
   * These defaults match the data class's own defaults, so a bare newBuilder().build() equals
   * BillingFlowParams().
   */
  class Builder {
    private var obfuscatedAccountId: String? = null
    private var obfuscatedProfileId: String? = null
    private var isOfferPersonalized: Boolean = false
    private var productDetailsParamsList: List<ProductDetailsParams> = emptyList()
    private var skuDetails: SkuDetails? = null
    private var subscriptionUpdateParams: SubscriptionUpdateParams? = null

    fun setObfuscatedAccountId(obfuscatedAccountId: String): Builder = apply {
      this.obfuscatedAccountId = obfuscatedAccountId
    }

    fun setObfuscatedProfileId(obfuscatedProfileId: String): Builder = apply {
      this.obfuscatedProfileId = obfuscatedProfileId
    }

    fun setIsOfferPersonalized(isOfferPersonalized: Boolean): Builder = apply {
      this.isOfferPersonalized = isOfferPersonalized
    }

    /**
     * Replaces any earlier list instead of appending to it; products must be supplied together in
     * one call.
     */
    fun setProductDetailsParamsList(productDetailsParamsList: List<ProductDetailsParams>): Builder =
        apply {
          this.productDetailsParamsList = productDetailsParamsList
        }

    fun setSubscriptionUpdateParams(subscriptionUpdateParams: SubscriptionUpdateParams): Builder =
        apply {
          this.subscriptionUpdateParams = subscriptionUpdateParams
        }

    /**
     * The parameter is nullable so that a value set earlier can be cleared again with null.
     */
    @Deprecated("Use [setProductDetailsParamsList] instead.")
    fun setSkuDetails(skuDetails: SkuDetails?): Builder = apply { this.skuDetails = skuDetails }

    /**
     * Arguments are positional and follow the constructor's declaration order, where
     * subscriptionUpdateParams comes before skuDetails.
     */
    fun build(): BillingFlowParams =
        BillingFlowParams(
            obfuscatedAccountId,
            obfuscatedProfileId,
            isOfferPersonalized,
            productDetailsParamsList,
            subscriptionUpdateParams,
            skuDetails,
        )
  }
}

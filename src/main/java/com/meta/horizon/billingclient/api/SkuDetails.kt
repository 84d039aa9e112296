/*
 * Builds SkuDetails records either from a raw JSON string or from a platform Product. The Product
 * constructor fills each field through the companion helpers: prices are converted from hundredths
 * to micros, the type is reduced to "subs" or "inapp", and intro and free-trial data come from the
 * trial offers of the product's first billing plan. Every helper falls back to an empty string or
 * zero when the plan or offer is missing, so those fields never hold null.
 */
package com.meta.horizon.billingclient.api

import horizon.platform.iap.enums.OfferType
import horizon.platform.iap.models.BillingPlan
import horizon.platform.iap.models.Product
import horizon.platform.iap.models.TrialOffer

/**
 * Represents the details of a SKU.
 *
 * @property sku like 'com.example.application.item_1'
 * @property type `SkuType.INAPP` / `SkuType.SUBS`
 */
@Deprecated("This class is deprecated. Use [BillingClient.queryProductDetailsAsync] instead.")
data class SkuDetails(
    val price: String,
    val priceAmountMicros: Long,
    /**
     * The currency code for price and original price.
     */
    val priceCurrencyCode: String,
    val sku: String,
    /**
     * Subscription period of the SKU.
     */
    val subscriptionPeriod: String,
    val title: String,
    val description: String,
    @BillingClient.SkuType val type: String,

    /**
     * Formatted original price.
     */
    val originalPrice: String = "",
    val originalPriceAmountMicros: Long = 0L,

    val originalJson: String = "",
    val introductoryPrice: String = "",
    val introductoryPriceAmountMicros: Long = 0L,
    val introductoryPriceCycles: Int = 0,
    val introductoryPricePeriod: String = "",
    val iconUrl: String = "",
    val freeTrialPeriod: String = ""
) {

    /**
     * Only originalJson takes the argument; every other field gets a fixed literal, so the JSON is
     * stored but not parsed here.
     */
    internal constructor(originalJson: String) : this(
        "",
        0L,
        "USD",
        "sku",
        "",
        "",
        "description",
        "inapp",
        originalPrice = "",
        originalPriceAmountMicros = 0L,
        originalJson = originalJson,
    )

    /**
     * Price and original price come from the same source, so they are always equal. Amounts go
     * from hundredths to micros by multiplying by 10000, so 199 hundredths becomes 1990000 micros.
     * A null description becomes an empty string.
     */
    internal constructor(evoProduct: Product) : this(
        evoProduct.formattedPrice,
        evoProduct.price.amountInHundredths.toLong() * 10000L,
        evoProduct.price.currency,
        evoProduct.sku,
        BillingClientUtils.getSubscriptionPeriodFromSku(evoProduct.sku),
        evoProduct.name,
        evoProduct.description ?: "",
        getSkuType(evoProduct),
        originalPrice = evoProduct.formattedPrice,
        originalPriceAmountMicros = evoProduct.price.amountInHundredths.toLong() * 10000L,
        originalJson = "",
        introductoryPrice = maybeGetIntroductoryPriceFormatted(evoProduct),
        introductoryPriceAmountMicros = maybeGetIntroductoryPriceAmountMicros(evoProduct),
        introductoryPriceCycles = maybeGetIntroductoryPriceCycles(evoProduct),
        introductoryPricePeriod = maybeGetIntroductoryPricePeriod(evoProduct),
        iconUrl = "",
        freeTrialPeriod = maybeGetFreeTrialPeriod(evoProduct)
    )

    companion object {
        // Any type other than "subs", including values it does not recognise, is reported as
        // "inapp".
        internal fun getSkuType(evoProduct: Product) = when (ProductDetails.extractTypeFromEvoProduct(evoProduct)) {
            "subs" -> "subs"

            else -> "inapp"
        }

        internal fun maybeGetIntroductoryPriceFormatted(evoProduct: Product) = maybeGetTrialOffer(
            evoProduct, OfferType.IntroOffer
        )?.price?.formatted.orEmpty()

        // Yields 0L when there is no intro offer. The conversion to micros is delegated to
        // BillingClientUtils rather than done inline as in the Product constructor.
        internal fun maybeGetIntroductoryPriceAmountMicros(evoProduct: Product) = maybeGetTrialOffer(
            evoProduct, OfferType.IntroOffer
        )?.let { BillingClientUtils.getAmountInMicros(it.price.amountInHundredths) } ?: 0L

        // No intro offer means no cycles; an offer without a term count runs for one cycle.
        internal fun maybeGetIntroductoryPriceCycles(evoProduct: Product) =
            maybeGetTrialOffer(evoProduct, OfferType.IntroOffer)?.let { it.maxTermCount ?: 1 } ?: 0

        internal fun maybeGetIntroductoryPricePeriod(evoProduct: Product) = maybeGetTrialOffer(
            evoProduct, OfferType.IntroOffer
        )?.let { BillingClientUtils.getSubscriptionPeriod(it.trialTerm) }.orEmpty()

        // Looks for a FreeTrial offer rather than an IntroOffer, and returns an empty string when
        // there is none.
        internal fun maybeGetFreeTrialPeriod(evoProduct: Product) = maybeGetTrialOffer(
            evoProduct, OfferType.FreeTrial
        )?.let { BillingClientUtils.getSubscriptionPeriod(it.trialTerm) }.orEmpty()

        // Only the first billing plan is searched, so offers on later plans are ignored. A null or
        // empty plan list yields null.
        internal fun maybeGetTrialOffer(evoProduct: Product, offerType: OfferType): TrialOffer? {
            val billingPlans: List<BillingPlan> = evoProduct.billingPlans ?: return null
            if (billingPlans.isEmpty()) {
                return null
            }
            return BillingClientUtils.findTrialOfferByOfferTypeInBillingPlan(offerType, billingPlans.first())
        }
    }
}

/*
 * Helpers that map Horizon subscription terms to ISO 8601 period strings, pick trial offers, read
 * the app ID from manifest meta-data and convert price units. Term strings flow from OfferTerm
 * through getOfferTermSerialName into subscriptionTermMap, and virtual SKUs embed the same term
 * names after a SUBSCRIPTION__ marker. The object holds no mutable state.
 */
package com.meta.horizon.billingclient.api

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import horizon.platform.iap.enums.OfferTerm
import horizon.platform.iap.enums.OfferType
import horizon.platform.iap.models.BillingPlan
import horizon.platform.iap.models.TrialOffer

object BillingClientUtils {
    private const val TAG = "BillingClientUtils"
    /**
     * Keys must match getOfferTermSerialName output exactly; UNKNOWN has no entry, so an unknown
     * term yields an empty period.
     */
    private val subscriptionTermMap =
        mapOf(
            "WEEKLY" to "P1W",
            "BIWEEKLY" to "P2W",
            "MONTHLY" to "P1M",
            "QUARTERLY" to "P3M",
            "SEMIANNUAL" to "P6M",
            "ANNUAL" to "P1Y",
            "BIANNUAL" to "P2Y",
        )

    private val DEPRECATED_APP_ID_ANDROID_MANIFEST_METADATA_KEY =
        "com.meta.horizon.platform.ovr.OCULUS_APP_ID"
    private val APP_ID_ANDROID_MANIFEST_METADATA_KEY =
        "com.meta.horizon.platform.HORIZON_APP_ID"

    fun isValidVirtualSkuSuffix(virtualSku: String?): Boolean {
        if (virtualSku == null) {
            return false
        }

        // Matching is case-sensitive and exact: SUBSCRIPTION__MONTHLY passes, while
        // SUBSCRIPTION__monthly or SUBSCRIPTION__UNKNOWN fail.
        if (!virtualSku.startsWith("SUBSCRIPTION__")) {
            return false
        }

        val suffix = virtualSku.substring("SUBSCRIPTION__".length)
        return subscriptionTermMap.containsKey(suffix)
    }

    // Returns "" if sku doesn't contain a valid virtual SKU
    internal fun getSubscriptionPeriodFromSku(sku: String): String {
        var virtualSKu = sku
        val virtualSkuPrefix = ":SUBSCRIPTION__"
        // Only the first ":SUBSCRIPTION__" counts, and the whole remainder must be a map key. For
        // example, gold:SUBSCRIPTION__ANNUAL gives P1Y, while any trailing text after the term
        // gives an empty string.
        val virtualSkuPrefixIndex = sku.indexOf(virtualSkuPrefix)
        if (virtualSkuPrefixIndex == -1) {
            return ""
        }
        virtualSKu = virtualSKu.substring(virtualSkuPrefixIndex + virtualSkuPrefix.length)

        return getSubscriptionPeriod(virtualSKu)
    }

    internal fun findTrialOfferByOfferTypeInBillingPlan(
        offerType: OfferType,
        billingPlan: BillingPlan,
    ): TrialOffer? {
        // Returns the first matching offer in list order, or null when the plan has no trial offer
        // list or no offer matches.
        return billingPlan.trialOffers
            ?.stream()
            ?.filter { offer -> offer.trialType == offerType }
            ?.findFirst()
            ?.orElse(null)
    }

    internal fun getAppIdFromManifest(context: Context): String? {
        val appId: String?
        try {
            val app =
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA,
                )
            // A missing meta-data bundle throws here and lands in the catch. If the bundle exists,
            // the newer key wins and the deprecated key is only a fallback; null is returned
            // without logging when both keys are absent.
            appId = app.metaData.getString(APP_ID_ANDROID_MANIFEST_METADATA_KEY)
            return appId ?: app.metaData.getString(
                DEPRECATED_APP_ID_ANDROID_MANIFEST_METADATA_KEY,
            )
        } catch (e: Exception) {
            Log.e(
                TAG,
                "$APP_ID_ANDROID_MANIFEST_METADATA_KEY not found in Android app manifest.",
                e,
            )
            return null
        }
    }

    private fun getSubscriptionPeriod(term: String): String {
        return subscriptionTermMap[term] ?: ""
    }

    internal fun getSubscriptionPeriod(term: OfferTerm): String {
        return getSubscriptionPeriod(getOfferTermSerialName(term))
    }

    // Returns the serial name of the OfferTerm, as used for the keys in subscriptionTermMap.
    internal fun getOfferTermSerialName(term: OfferTerm): String {
        // The when has no else branch, so every OfferTerm value needs a case here.
        return when (term) {
            OfferTerm.Unknown -> "UNKNOWN"
            OfferTerm.Weekly -> "WEEKLY"
            OfferTerm.Biweekly -> "BIWEEKLY"
            OfferTerm.Monthly -> "MONTHLY"
            OfferTerm.Quarterly -> "QUARTERLY"
            OfferTerm.Semiannual -> "SEMIANNUAL"
            OfferTerm.Annual -> "ANNUAL"
            OfferTerm.Biannual -> "BIANNUAL"
        }
    }

    /**
     * Example: 499 hundredths becomes 4,990,000 micros; inputs above Long.MAX_VALUE / 10000
     * overflow without an error.
     */
    internal fun getAmountInMicros(amountInHundredths: Long): Long {
        // Converts an amount in hundredths to micros.
        return amountInHundredths * 10000
    }
}

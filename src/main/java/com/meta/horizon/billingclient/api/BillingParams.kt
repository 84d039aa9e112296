/*
 * Holds the argument objects for billing calls, and most of them carry no fields. A consume
 * request matches a platform purchase when that purchase's id equals the request's token.
 */
package com.meta.horizon.billingclient.api

/** The purchase to acknowledge. */
class AcknowledgePurchaseParams(val purchaseToken: String?)

/** The purchase to consume, by its token. */
class ConsumeParams(val purchaseToken: String) {
  /**
   * Builds a new predicate on every call. For example, token "p1" matches only a purchase whose
   * purchaseId is "p1".
   */
  fun isEligibleForSkuConsumption(purchase: horizon.platform.iap.models.Purchase): Boolean =
    BillingClientImplConsumeTokenPredicate(this)(purchase)
}

class AccountIdentifiers(val obfuscatedAccountId: String, val obfuscatedProfileId: String)

class GetBillingConfigParams

class BillingConfig

class PriceChangeFlowParams

class InAppMessageParams

class InAppMessageResult

class AlternativeBillingOnlyReportingDetails

class ExternalOfferReportingDetails

class AlternativeChoiceDetails

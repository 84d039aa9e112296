/*
 * Defines the billing API that callers program against, along with the integer and string constant
 * sets it uses for response codes, connection states, product types, features and age categories.
 * A client is built by calling newBuilder and then Builder.build, which insists on a purchases
 * listener and returns a BillingClientImpl. The Async calls report their result through the
 * listener passed to them. A few launch and dialog calls return a BillingResult directly.
 * Subclasses record connection progress through setConnectionState, which writes the companion's
 * single value.
 */
package com.meta.horizon.billingclient.api

import android.app.Activity
import android.content.Context

/**
 * The billing client's calls. One connection state is shared by every client of the process.
 */
abstract class BillingClient {

  /**
   * SOURCE retention keeps these annotations out of the compiled output, so they only mark Int or
   * String parameters; the values are compared as plain constants.
   */
  @Retention(AnnotationRetention.SOURCE)
  annotation class BillingResponseCode {
    companion object {
      /**
       * The two negative codes mark a missing feature or a dropped connection rather than a store
       * answer.
       */
      const val FEATURE_NOT_SUPPORTED = -2
      const val SERVICE_DISCONNECTED = -1
      const val OK = 0
      const val USER_CANCELED = 1
      const val SERVICE_UNAVAILABLE = 2
      const val DEVELOPER_ERROR = 5
      const val ERROR = 6
      const val ITEM_ALREADY_OWNED = 7
      const val ITEM_NOT_OWNED = 8
    }
  }

  @Retention(AnnotationRetention.SOURCE)
  annotation class ConnectionState {
    companion object {
      const val DISCONNECTED = 0
      const val CONNECTING = 1
      const val CONNECTED = 2
    }
  }

  /**
   * ProductDetails.extractTypeFromSku and extractTypeFromEvoProduct return exactly these two
   * strings.
   */
  @Retention(AnnotationRetention.SOURCE)
  annotation class ProductType {
    companion object {
      const val INAPP = "inapp"
      const val SUBS = "subs"
    }
  }

  /**
   * Its SUBS is the same string as ProductType.SUBS, so values from either set compare equal.
   */
  @Retention(AnnotationRetention.SOURCE)
  annotation class SkuType {
    companion object {
      const val SUBS = "subs"
    }
  }

  /**
   * These strings are passed to isFeatureSupported.
   */
  @Retention(AnnotationRetention.SOURCE)
  annotation class FeatureType {
    companion object {
      const val SUBSCRIPTIONS_UPDATE = "subscriptionsUpdate"
      const val PRICE_CHANGE_CONFIRMATION = "priceChangeConfirmation"
    }
  }

  @Retention(AnnotationRetention.SOURCE)
  annotation class AgeCategory {
    companion object {
      const val UNSPECIFIED = 0
      const val CHILD = 1
      const val TEEN = 2
      const val ADULT = 3
    }
  }

  /**
   * The constructor is internal, so code outside the module gets a Builder only from newBuilder.
   */
  class Builder internal constructor(private val context: Context) {
    private var listener: PurchasesUpdatedListener? = null
    private var appId: String? = null

    /**
     * Calling this again replaces the earlier listener.
     */
    fun setListener(listener: PurchasesUpdatedListener): Builder = apply { this.listener = listener }

    /** The application id; without it the one in the app's manifest is used. */
    fun setAppId(appId: String): Builder = apply { this.appId = appId }

    /**
     * Throws IllegalStateException with this message when setListener was never called; appId may
     * be null. Each call creates a new client.
     */
    fun build(): BillingClient =
      BillingClientImpl(context, checkNotNull(listener) { "A PurchasesUpdatedListener is required" }, appId)
  }

  companion object {
    /** The connection state, shared by every client. */
    var connectionState: Int = ConnectionState.DISCONNECTED

    /**
     * JvmStatic lets Java call BillingClient.newBuilder(context) without going through Companion.
     */
    @JvmStatic
    fun newBuilder(context: Context): Builder = Builder(context)
  }

  /**
   * Writes the companion value, so a change made by one client is visible through every other
   * client.
   */
  protected fun setConnectionState(@ConnectionState state: Int) {
    connectionState = state
  }

  abstract fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener)
  abstract fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener)
  abstract fun createAlternativeBillingOnlyReportingDetailsAsync(listener: AlternativeBillingOnlyReportingDetailsListener)
  abstract fun createExternalOfferReportingDetailsAsync(listener: ExternalOfferReportingDetailsListener)
  abstract fun endConnection()
  abstract fun getBillingConfigAsync(params: GetBillingConfigParams, listener: BillingConfigResponseListener)
  abstract fun getConnectionState(): Int
  abstract fun isAlternativeBillingOnlyAvailableAsync(listener: AlternativeBillingOnlyAvailabilityListener)
  abstract fun isExternalOfferAvailableAsync(listener: ExternalOfferAvailabilityListener)
  /**
   * Answers synchronously with a BillingResult instead of through a listener.
   */
  abstract fun isFeatureSupported(@FeatureType feature: String): BillingResult
  abstract fun isReady(): Boolean
  abstract fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult
  abstract fun launchPriceChangeConfirmationFlow(activity: Activity, params: PriceChangeFlowParams, listener: PriceChangeConfirmationListener)
  abstract fun queryAgeCategoryAsync(listener: AgeCategoryResponseListener)
  abstract fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener)
  /**
   * Each query has two overloads: one takes a type string, the other a params object.
   */
  abstract fun queryPurchaseHistoryAsync(skuType: String, listener: PurchaseHistoryResponseListener)
  abstract fun queryPurchaseHistoryAsync(queryPurchaseHistoryParams: QueryPurchaseHistoryParams, listener: PurchaseHistoryResponseListener)
  abstract fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener)
  abstract fun queryPurchasesAsync(queryPurchasesParams: QueryPurchasesParams, listener: PurchasesResponseListener)
  abstract fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener)
  abstract fun showAlternativeBillingOnlyInformationDialog(activity: Activity, listener: AlternativeBillingOnlyInformationDialogListener): BillingResult
  abstract fun showExternalOfferInformationDialog(activity: Activity, listener: ExternalOfferInformationDialogListener): BillingResult
  abstract fun showInAppMessages(activity: Activity, params: InAppMessageParams, listener: InAppMessageResponseListener): BillingResult
  abstract fun startConnection(listener: BillingClientStateListener)
}

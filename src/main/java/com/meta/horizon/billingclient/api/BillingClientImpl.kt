/*
 * Implements the BillingClient API on top of the Horizon Iap and UserAgeCategory services. A
 * connection state gates the async calls: startConnection connects and creates the iap and uac
 * objects, and most methods post a disconnected result while isReady is false. Work runs in
 * coroutines on mainScope, with blocking Iap calls moved to Dispatchers.IO, and most listener
 * results are posted through a Handler on the caller's looper. Purchase lookups all go through
 * getPurchasesWithDurableCacheFallback, which consumeAsync and queryPurchasesAsync call directly,
 * and which launchBillingFlow and queryPurchaseHistoryAsync reach through queryPurchasesAsync.
 * startConnection must succeed before other calls, since iap and uac are lateinit.
 */
package com.meta.horizon.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import horizon.core.android.driver.coroutines.HorizonServiceConnection
import horizon.platform.iap.Iap
import horizon.platform.iap.IapException
import horizon.platform.iap.models.Purchase as EvoPurchase
import horizon.platform.useragecategory.UserAgeCategory
import horizon.platform.useragecategory.UserAgeCategoryException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * appIdFromBuilder, when non-null, takes precedence over the app id read from the manifest in
 * startConnection; purchasesUpdatedListener receives the already-owned result from
 * launchBillingFlow.
 */
class BillingClientImpl(
  val context: Context,
  val purchasesUpdatedListener: PurchasesUpdatedListener,
  val appIdFromBuilder: String? = null,
) : BillingClient() {
  internal val TAG = "BillingClient"
  /**
   * Assigned only inside startConnection; reading iap or uac before a successful connection throws
   * UninitializedPropertyAccessException.
   */
  lateinit var iap: Iap
  lateinit var uac: UserAgeCategory
  /**
   * Coroutines launched here resume on the main thread, so everything outside the
   * withContext(Dispatchers.IO) blocks runs there.
   */
  private val mainScope = CoroutineScope(Dispatchers.Main)

  /**
   * Looper.myLooper() is null on threads without a looper, such as plain worker threads, so their
   * callbacks fall back to the main thread instead of failing.
   */
  private fun getCallingThreadHandler(): Handler {
    val looper = Looper.myLooper() ?: Looper.getMainLooper()
    return Handler(looper)
  }

  override fun acknowledgePurchase(
    params: AcknowledgePurchaseParams,
    listener: AcknowledgePurchaseResponseListener
  ) {
    val handler = getCallingThreadHandler()
    if (!isReady()) {
      handler.post(BillingClientImplAcknowledgeDisconnectedRunnable(listener))
      return
    }
    // A null or empty token is rejected before anything else; any other token is reported as
    // acknowledged without contacting the service.
    if (params.purchaseToken.isNullOrEmpty()) {
      handler.post(BillingClientImplAcknowledgeNoTokenRunnable(listener))
      return
    }
    // No-op: purchases with a token are always reported as acknowledged.
    handler.post(BillingClientImplAcknowledgedRunnable(listener))
  }

  override fun consumeAsync(
    params: ConsumeParams,
    listener: ConsumeResponseListener
  ) {
    val handler = getCallingThreadHandler()
    if (!isReady()) {
      handler.post(BillingClientImplConsumeDisconnectedRunnable(listener))
      return
    }
    // Fetching and consuming both run inside this coroutine, so a failure in either step reaches
    // the single IapException handler below.
    mainScope.launch {
      try {
        // Consumption is by SKU, taken from the sku of the first purchase that the params deem
        // eligible, not by purchase token.
        val (_, purchases) = getPurchasesWithDurableCacheFallback()
        val sku = purchases
          .stream()
          .filter(params::isEligibleForSkuConsumption)
          .findFirst()
          .map {it.sku}
          .orElse(null)
        // Optional.map yields empty when the matched purchase has a null sku, so that case is also
        // reported as not owned.
        if (sku == null) {
          handler.post(BillingClientImplConsumeNotOwnedRunnable(listener))
        } else {
          // consumePurchase blocks, so it runs on the IO dispatcher; the success runnable is only
          // posted after it returns without throwing.
          withContext(Dispatchers.IO) {
            iap.consumePurchase(sku)
          }
          handler.post(BillingClientImplConsumedRunnable(listener, params))
        }
      } catch (ex: IapException) {
        Log.e(TAG, "Error in consume purchase: ${ex.message}", ex)
        // Exceptions whose request name is one of the purchase fetches are reported as a fetch
        // failure, while any other request name, such as a failing consume call, becomes a consume
        // failure.
        if (ex.requestName == "get_viewer_purchases" ||
          ex.requestName == "get_viewer_purchases_durable_cache"
        ) {
          handler.post(BillingClientImplConsumeFetchFailedRunnable(listener, ex))
        } else {
          handler.post(BillingClientImplConsumeFailedRunnable(listener, ex))
        }
      }
    }
  }

  override fun createAlternativeBillingOnlyReportingDetailsAsync(listener: AlternativeBillingOnlyReportingDetailsListener) {
    val handler = getCallingThreadHandler()
    Log.w(TAG, "Alternative Billing for IAP is not supported by Meta.")
    handler.post(BillingClientImplAlternativeBillingReportingRunnable(listener))
  }

  override fun createExternalOfferReportingDetailsAsync(
    listener: ExternalOfferReportingDetailsListener
  ) {
    val handler = getCallingThreadHandler()
    handler.post(BillingClientImplExternalOfferReportingRunnable(listener))
  }

  override fun endConnection() {
    // Only changes the state; iap and uac stay assigned, and a later startConnection replaces them
    // with new instances.
    setConnectionState(BillingClient.ConnectionState.DISCONNECTED)
  }

  override fun getBillingConfigAsync(
    params: GetBillingConfigParams,
    listener: BillingConfigResponseListener
  ) {
      val handler = getCallingThreadHandler()
      if (!isReady()) {
          handler.post(BillingClientImplBillingConfigDisconnectedRunnable(listener))
          return
      }
      // Once connected, billing config is always reported as unsupported, whatever the params
      // contain.
      handler.post(BillingClientImplBillingConfigUnsupportedRunnable(listener))
  }

  /**
   * The state is read through BillingClient's companion, so it is shared by all clients, and
   * setConnectionState on one client changes what the others see.
   */
  override fun getConnectionState(): Int = BillingClient.connectionState

  override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
    if (!isReady()) {
      return BillingResult(
        responseCode = BillingResponseCode.SERVICE_DISCONNECTED,
        debugMessage = "Service connection is disconnected.",
      )
    }
    val skuDetails = params.skuDetails
    var sku: String? = skuDetails?.sku
    // When skuDetails is null, productDetailsParamsList must hold at least one entry, or the [0]
    // index throws before the count check below runs.
    val type = skuDetails?.type ?: params.productDetailsParamsList[0].productDetails.productType
    if (sku == null) {
      if (params.productDetailsParamsList.count() != 1) {
        return BillingResult(
          responseCode = BillingResponseCode.FEATURE_NOT_SUPPORTED,
          debugMessage = "Meta Horizon does not support multi-item purchases."
        )
      }
      val productDetails = params.productDetailsParamsList[0].productDetails
      val productId = productDetails.productId
      val offerToken = params.productDetailsParamsList[0].offerToken
      // For subscriptions the offer token becomes part of the SKU when BillingClientUtils accepts
      // it as a suffix: productId "gold" with offer token "monthly" becomes "gold:monthly". An id
      // already containing ":SUBSCRIPTION__" is left unchanged.
      sku = if (
        type == BillingClient.ProductType.SUBS &&
        !productId.contains(":SUBSCRIPTION__") &&
        BillingClientUtils.isValidVirtualSkuSuffix(offerToken)
      ) {
        "$productId:$offerToken"
      } else {
        productId
      }
    }

    if (sku == null) {
      return BillingResult(
        responseCode = BillingResponseCode.DEVELOPER_ERROR,
        debugMessage = "The SKU can't be null."
      )
    }

    val skuFinal: String = sku
    // Before checkout, the purchases of the same product type are queried. If that query succeeds
    // and a purchase already lists this SKU, ITEM_ALREADY_OWNED goes to purchasesUpdatedListener
    // with an empty list and checkout is skipped. A failed query still falls through to checkout.
    val purchasesResponseListener = PurchasesResponseListenerImpl { billingResult, purchases ->
      if (billingResult.responseCode == BillingResponseCode.OK) {
        val purchase = purchases.filter { it.products.contains(skuFinal) }.firstOrNull()
        if (purchase != null) {
          purchasesUpdatedListener.onPurchasesUpdated(
            BillingResult(
              responseCode = BillingResponseCode.ITEM_ALREADY_OWNED,
              debugMessage = "The item is already owned by the user."
            ),
            emptyList(),
          )
          return@PurchasesResponseListenerImpl
        }
      }
      // The callback runs on the handler's thread, so checkout is relaunched on mainScope rather
      // than run inline.
      mainScope.launch {
        launchCheckout(skuFinal)
      }
    }
    val queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(type).build()
    queryPurchasesAsync(queryPurchasesParams, purchasesResponseListener)
    // OK only means the ownership check was started; the ownership result arrives later through
    // purchasesUpdatedListener.
    return BillingResult(responseCode = BillingResponseCode.OK, debugMessage = "")
  }

  override fun launchPriceChangeConfirmationFlow(
    activity: Activity,
    params: PriceChangeFlowParams,
    listener: PriceChangeConfirmationListener
  ) {
    val handler = getCallingThreadHandler()
    handler.post(BillingClientImplPriceChangeUnsupportedRunnable(listener))
  }

  override fun isAlternativeBillingOnlyAvailableAsync(listener: AlternativeBillingOnlyAvailabilityListener) {
    val handler = getCallingThreadHandler()
    handler.post(BillingClientImplAlternativeBillingAvailabilityRunnable(listener))
  }

  override fun isExternalOfferAvailableAsync(
    listener: ExternalOfferAvailabilityListener
  ) {
    val handler = getCallingThreadHandler()
    handler.post(BillingClientImplExternalOfferAvailabilityRunnable(listener))
  }

  /**
   * Each listed feature string, including the two FeatureType constants, yields
   * FEATURE_NOT_SUPPORTED with its own message; any other value is reported as supported with OK.
   */
  override fun isFeatureSupported(@BillingClient.FeatureType feature: String): BillingResult {
    return when (feature) {
      "bbb" -> BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Meta does not support in app messaging.")
      "ggg" -> BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Meta does not support billing config currently.")
      "jjj" -> BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Meta does not support alternative billing for IAP.")
      "kkk" -> BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Meta does not support external offers.")
      BillingClient.FeatureType.PRICE_CHANGE_CONFIRMATION -> BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Meta does not support price change confirmation.")
      BillingClient.FeatureType.SUBSCRIPTIONS_UPDATE -> BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Meta does not support subscriptions update.")
      else -> BillingResult(BillingResponseCode.OK, "")
    }
  }

  override fun isReady(): Boolean = connectionState == BillingClient.ConnectionState.CONNECTED

  override fun queryProductDetailsAsync(
    params: QueryProductDetailsParams,
    listener: ProductDetailsResponseListener,
  ) {
    val handler = getCallingThreadHandler()
    if (!isReady()) {
      handler.post(ServiceDisconnectedProductDetailsRunnable(listener))
      return
    }
    // Virtual SKUs are reduced to their base SKU before the query, so two products that share a
    // base SKU collapse into one map entry, and the type of the later one wins.
    val skuToType = params.productList.associate { product ->
      val (sku, type) = ProductDetails.extractSkuFromVirtualSku(product.productId) to product.productType
      sku to type
    }
    mainScope.launch {
      ProductDetailsQuery(
        skuToType,
        this@BillingClientImpl,
        handler,
        listener
      ).run()
    }
  }

  override fun queryAgeCategoryAsync(listener: AgeCategoryResponseListener) {
    val handler = getCallingThreadHandler()
    if (!isReady()) {
      handler.post(BillingClientImplAgeCategoryDisconnectedRunnable(listener))
      return
    }
    // The query runs in a coroutine and posts its result through the handler captured on the
    // calling thread.
    mainScope.launch {
      AgeCategoryQuery(handler, this@BillingClientImpl, listener).run()
    }
  }

  /**
   * A null exception message is replaced with a fixed fallback text, so debugMessage is never
   * null.
   */
  internal fun convertExceptionToBillingResult(ex: UserAgeCategoryException): BillingResult {
    return BillingResult(
      responseCode = BillingResponseCode.ERROR,
      debugMessage = ex.message ?: "Unknown error occurred"
    )
  }

  /**
   * The legacy string overload only wraps the type into QueryPurchaseHistoryParams and delegates.
   */
  override fun queryPurchaseHistoryAsync(
    skuType: String, listener: PurchaseHistoryResponseListener
  ) {
    queryPurchaseHistoryAsync(
      QueryPurchaseHistoryParams.newBuilder().setProductType(skuType).build(), listener
    )
  }

  override fun queryPurchaseHistoryAsync(
    queryPurchaseHistoryParams: QueryPurchaseHistoryParams,
    listener: PurchaseHistoryResponseListener
  ) {
    val handler = getCallingThreadHandler()
    if (!isReady()) {
      handler.post(ServiceDisconnectedPurchaseHistoryRunnable(listener))
      return
    }
    // History is served from the current purchase list of that product type, not from a separate
    // history request, and PurchaseHistoryCallback adapts that result for the history listener.
    val purchasesResponseListener = PurchasesResponseListenerImpl(
        PurchaseHistoryCallback(handler, listener)
    )
    val queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(queryPurchaseHistoryParams.productType).build()
    queryPurchasesAsync(queryPurchasesParams, purchasesResponseListener)
  }

  /**
   * Only an exact SkuType.SUBS match maps to SUBS; any other string, including an unknown one, is
   * queried as INAPP.
   */
  override fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) {
    val type = if (skuType.equals(BillingClient.SkuType.SUBS)) {
      BillingClient.ProductType.SUBS
    } else {
      BillingClient.ProductType.INAPP
    }
    val queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(type).build()
    queryPurchasesAsync(queryPurchasesParams, listener)
  }

  override fun queryPurchasesAsync(
    queryPurchasesParams: QueryPurchasesParams,
    listener: PurchasesResponseListener
  ) {
    val handler = getCallingThreadHandler()
    if (!isReady()) {
      handler.post(ServiceDisconnectedPurchasesRunnable(listener))
      return
    }
    mainScope.launch {
      try {
        // Purchases of both types come back together and are filtered here. For example, a cached
        // list holding one INAPP and one SUBS purchase, queried for INAPP, returns only the first
        // with SERVICE_UNAVAILABLE.
        val (usedDurableCache, purchases) = getPurchasesWithDurableCacheFallback()
        val filteredPurchases = purchases.filter {
          ProductDetails.extractTypeFromEvoPurchase(it) == queryPurchasesParams.productType
        }.map {
          // Each Iap purchase is wrapped together with this app's package name.
          Purchase(it, context.packageName)
        }.toList()
        val resultBuilder = BillingResult.newBuilder()
        // A cache fallback still hands back the purchases, but with SERVICE_UNAVAILABLE so callers
        // can tell the list may be incomplete.
        if (usedDurableCache) {
          resultBuilder.setResponseCode(BillingResponseCode.SERVICE_UNAVAILABLE).setDebugMessage(
            "The query to fetch purchases failed, so only cached durable in-app purchases are being returned."
          )
        } else {
          resultBuilder.setResponseCode(BillingResponseCode.OK)
        }
        handler.post(PurchasesResultRunnable(listener, resultBuilder, filteredPurchases))
      } catch (ex: IapException) {
        Log.e(TAG, "IapException calling Iap.GetViewerPurchases: ${ex.message}", ex)
        // Reached only when both the live fetch and the durable cache failed, since the helper
        // rethrows just in that case.
        handler.post(BillingClientImplQueryPurchasesRunnable(listener, ex))
      }
    }
  }

  override fun querySkuDetailsAsync(
    params: SkuDetailsParams, listener: SkuDetailsResponseListener
  ) {
    val handler = getCallingThreadHandler()
    if (!isReady()) {
      handler.post(BillingClientImplSkuDetailsDisconnectedRunnable(listener))
      return
    }

    // Validation order matters: an empty SKU list is reported before an empty type, so a call with
    // both empty gets the empty-list result.
    if (params.skusList.isEmpty()) {
      handler.post(BillingClientImplSkuDetailsEmptyListRunnable(listener))
      return
    }

    if (params.skuType.isEmpty()) {
      handler.post(BillingClientImplSkuDetailsEmptyTypeRunnable(listener))
      return
    }
    mainScope.launch { fetchSkuDetails(params, this@BillingClientImpl, handler, listener) }
  }

  override fun showAlternativeBillingOnlyInformationDialog(activity: Activity, listener: AlternativeBillingOnlyInformationDialogListener): BillingResult {
    Log.w(TAG, "Alternative Billing for IAP is not supported by Meta.")
    return BillingResult(responseCode = BillingResponseCode.FEATURE_NOT_SUPPORTED, debugMessage = "Meta does not support alternative billing for IAP.")
  }

  override fun showExternalOfferInformationDialog(
    activity: Activity,
    listener: ExternalOfferInformationDialogListener
  ): BillingResult {
    return BillingResult(responseCode = BillingResponseCode.OK, debugMessage = "")
  }

  override fun showInAppMessages(
      activity: Activity,
      params: InAppMessageParams,
      listener: InAppMessageResponseListener
  ): BillingResult {
      return BillingResult(responseCode = BillingResponseCode.OK, debugMessage = "")
  }

  override fun startConnection(listener: BillingClientStateListener) {
    val handler = getCallingThreadHandler()
    // Repeated calls while connecting or connected only get a status callback and do not start a
    // second connection.
    if (connectionState == BillingClient.ConnectionState.CONNECTING) {
      handler.post(BillingClientImplConnectingRunnable(listener))
      return
    }
    if (connectionState == BillingClient.ConnectionState.CONNECTED) {
      handler.post(BillingClientImplAlreadyConnectedRunnable(listener))
      return
    }
    // With no app id from the builder or the manifest, the state stays untouched and the listener
    // learns the id is missing.
    val appId = appIdFromBuilder ?: BillingClientUtils.getAppIdFromManifest(context)
    if (appId == null) {
      handler.post(BillingClientImplAppIdMissingRunnable(listener))
      return
    }
    // CONNECTING is set before the connect call so that a repeated startConnection during it takes
    // the early-return branch above.
    setConnectionState(BillingClient.ConnectionState.CONNECTING)
    try {
      // The connect call runs synchronously on the calling thread; any exception from it or from
      // the constructors below resets the state to DISCONNECTED.
      HorizonServiceConnection.connect(appId, context, mainScope)
      iap = Iap()
      uac = UserAgeCategory()

      // CONNECTED is set only after iap and uac are assigned, so isReady returning true implies
      // both lateinit fields are initialized.
      setConnectionState(BillingClient.ConnectionState.CONNECTED)
      handler.post(BillingClientImplConnectedRunnable(listener))
    } catch (ex: Exception) {
      Log.e(TAG, "Exception starting connection: ${ex.message}", ex)
      setConnectionState(BillingClient.ConnectionState.DISCONNECTED)
      handler.post(BillingClientImplConnectionFailedRunnable(listener, ex))
    }
  }

  /**
   * Gets the viewer purchases for the user and, if that call fails, returns the purchases from
   * the client-side durable cache instead.
   * @return a pair [Boolean, List] representing if the durable cache was used, along with the
   *  list of viewer purchases.
   */
  private suspend fun getPurchasesWithDurableCacheFallback
  (): Pair<Boolean, List<EvoPurchase>> {
    // If the cache lookup also fails, the first exception from the live fetch is rethrown and the
    // cache error is only logged, so callers see the live fetch's requestName.
    try {
      return Pair(
        false, withContext(Dispatchers.IO) { iap.getViewerPurchases() }
      )
    } catch (ex: IapException) {
      Log.e(TAG, "IapException calling GetViewerPurchases: ${ex.message}", ex)
      try {
        val cachedPurchases = withContext(Dispatchers.IO) { getCachedPurchases() }
        Log.i(
          TAG,
          "Returning purchases from the client-side durable cache because the underlying call " +
            "to GetViewerPurchases did not return results."
        )
        return Pair(true, cachedPurchases)
      } catch (ex2: IapException) {
        Log.e(TAG, "IapException calling GetViewerPurchasesDurableCache: ${ex2.message}", ex2)
        throw ex
      }
    }
  }

  /**
   * Adapts a plain lambda to PurchasesResponseListener so internal callers such as
   * launchBillingFlow and queryPurchaseHistoryAsync can reuse queryPurchasesAsync.
   */
  class PurchasesResponseListenerImpl(
      private val onQueryPurchasesResponseCallback : (BillingResult, List<Purchase>) -> Unit,
  ) : PurchasesResponseListener {
      override fun onQueryPurchasesResponse(
          billingResult: BillingResult,
          purchases: MutableList<Purchase>
      ) {
          onQueryPurchasesResponseCallback(billingResult, purchases)
      }
  }
}

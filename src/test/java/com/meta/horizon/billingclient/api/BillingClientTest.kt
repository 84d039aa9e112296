/*
 * Robolectric tests of BillingClient against HorizonPlatformCore, whose state each test resets and
 * then seeds with purchases or an age category. The @Before step connects the shared client. The
 * answer helper turns a callback-based call into a returned value by polling with eventually until
 * the first callback arrives. Checkout results go to the builder's listener and are kept in
 * updates. The tests cover connection state, product and sku queries, checkout, purchase queries,
 * acknowledgement, consumption, the age category and the calls whose answers are fixed.
 */
package com.meta.horizon.billingclient.api

import android.app.Activity
import com.meta.horizon.billingclient.api.BillingClient.BillingResponseCode
import com.sydevia.metahorizonnotifications.AppHost
import com.sydevia.metahorizonnotifications.eventually
import horizonos.supplement.hzplatformclientcore.HorizonPlatformCore
import java.time.LocalDateTime
import java.util.concurrent.atomic.AtomicReference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillingClientTest {
    /**
     * The one product id the catalogue is expected to know; the details queries return it and drop
     * "no-such-sku".
     */
    private val sku = "monthly-base-subscription"
    /**
     * Holds the last (result, purchases) pair the client's listener received, and stays null until
     * a billing flow reports its outcome.
     */
    private val updates = AtomicReference<Pair<BillingResult, List<Purchase>?>?>()
    /**
     * JUnit builds a new test instance for each test method, so each test gets a fresh client with
     * its own listener.
     */
    private val client = BillingClient.newBuilder(AppHost.app)
        .setListener { result, purchases -> updates.set(result to purchases) }
        .setAppId("test-app")
        .build()

    /** The first answer the call gives its listener. */
    private fun <T> answer(call: ((T) -> Unit) -> Unit): T {
        // compareAndSet from null keeps only the first answer, so later callbacks from the same
        // call are ignored; a callback that passes null is never seen, and eventually then fails
        // after its ten seconds.
        val answer = AtomicReference<T>()
        call { answer.compareAndSet(null, it) }
        // The callback may arrive later on the main looper, which eventually runs between checks.
        eventually { answer.get() != null }
        return answer.get()
    }

    /**
     * Waits for onBillingSetupFinished; a disconnect is ignored, so if setup never finishes the
     * test fails when eventually times out.
     */
    private fun setUp(client: BillingClient) = answer<BillingResult> { done ->
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) = done(billingResult)
            override fun onBillingServiceDisconnected() {}
        })
    }

    @Before
    fun connect() {
        // The reset comes before connecting, so the new connection sees the reset platform state.
        HorizonPlatformCore.reset()
        assertEquals(BillingResponseCode.OK, setUp(client).responseCode)
    }

    @After
    fun disconnect() = client.endConnection()

    private fun purchases(): Pair<BillingResult, List<Purchase>> = answer { done ->
        client.queryPurchasesAsync(BillingClient.ProductType.SUBS) { result, list -> done(result to list) }
    }

    @Test
    fun connectionStateAndAMissingAppId() {
        assertTrue(client.isReady())
        // Ends the shared client's connection in the middle of the test; the @After step then
        // calls endConnection a second time.
        client.endConnection()
        assertFalse(client.isReady())
        assertEquals(BillingClient.ConnectionState.DISCONNECTED, client.getConnectionState())
        // A client built without setAppId still finishes setup, but with DEVELOPER_ERROR instead
        // of OK.
        val noAppId = BillingClient.newBuilder(AppHost.app).setListener { _, _ -> }.build()
        assertEquals(BillingResponseCode.DEVELOPER_ERROR, setUp(noAppId).responseCode)
    }

    @Test
    fun productDetailsOfTheCatalogue() {
        // Asks about one known subscription and one unknown in-app product in a single query.
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(
            QueryProductDetailsParams.Product.newBuilder().setProductId(sku).setProductType(BillingClient.ProductType.SUBS).build(),
            QueryProductDetailsParams.Product.newBuilder().setProductId("no-such-sku").setProductType(BillingClient.ProductType.INAPP).build(),
        )).build()
        val (result, details) = answer<Pair<BillingResult, List<ProductDetails>?>> { done ->
            client.queryProductDetailsAsync(params) { r, list -> done(r to list) }
        }
        assertEquals(BillingResponseCode.OK, result.responseCode)
        // Only the known product comes back, with its type; the unknown id is dropped rather than
        // failing the query.
        assertEquals(listOf(sku to BillingClient.ProductType.SUBS), details!!.map { it.productId to it.productType })
    }

    @Test
    fun skuDetailsOfTheCatalogue() {
        val params = SkuDetailsParams.newBuilder().setSkusList(listOf(sku, "no-such-sku")).setType(BillingClient.SkuType.SUBS).build()
        val (result, details) = answer<Pair<BillingResult, List<SkuDetails>?>> { done ->
            client.querySkuDetailsAsync(params) { r, list -> done(r to list) }
        }
        assertEquals(BillingResponseCode.OK, result.responseCode)
        // The sku query gives the catalogue's title and formatted price for the same product, and
        // the unknown sku is again dropped.
        assertEquals(listOf("Monthly subscription" to "$1.99"), details!!.map { it.title to it.price })
    }

    @Test
    fun aCheckoutEndsUnpaid() {
        val flow = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(ProductDetails(sku, BillingClient.ProductType.SUBS)).setOfferToken("SUBSCRIPTION__MONTHLY").build()
        )).build()
        // launchBillingFlow needs an activity, so Robolectric builds one and takes it through
        // setup.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // OK here only means that the flow was launched; its outcome arrives later through the
        // builder's listener.
        assertEquals(BillingResponseCode.OK, client.launchBillingFlow(activity, flow).responseCode)
        eventually { updates.get() != null }
        assertEquals(BillingResponseCode.USER_CANCELED, updates.get()!!.first.responseCode)
        // After the cancelled checkout, no subscription purchase has been recorded.
        assertTrue(purchases().second.isEmpty())
    }

    @Test
    fun purchasesAndTheirHistoryShowWhatATestAdded() {
        assertEquals(BillingResponseCode.OK to emptyList<Purchase>(), purchases().let { it.first.responseCode to it.second })
        // Adds a subscription that expires in 30 days straight to the platform, without going
        // through checkout.
        HorizonPlatformCore.addPurchase(sku, LocalDateTime.now().plusDays(30))
        assertEquals(listOf(listOf(sku)), purchases().second.map { it.products })
        // The history holds the same product ids as the current purchases.
        val history = answer<List<PurchaseHistoryRecord>?> { done ->
            client.queryPurchaseHistoryAsync(BillingClient.ProductType.SUBS) { _, records -> done(records) }
        }
        assertEquals(listOf(listOf(sku)), history!!.map { it.products })
    }

    @Test
    fun acknowledgingNeedsAToken() {
        // A non-empty token is acknowledged with OK, while an empty token gives DEVELOPER_ERROR.
        assertEquals(BillingResponseCode.OK, answer<BillingResult> { done -> client.acknowledgePurchase(AcknowledgePurchaseParams("token")) { done(it) } }.responseCode)
        assertEquals(BillingResponseCode.DEVELOPER_ERROR, answer<BillingResult> { done -> client.acknowledgePurchase(AcknowledgePurchaseParams("")) { done(it) } }.responseCode)
    }

    @Test
    fun consumingByTokenRemovesThePurchase() {
        // Added with a null expiry.
        HorizonPlatformCore.addPurchase(sku, null)
        // single() fails the test unless exactly one purchase exists.
        val token = purchases().second.single().purchaseToken
        // The consume callback hands back the token it consumed, which must equal the one queried.
        val (result, consumed) = answer<Pair<BillingResult, String?>> { done -> client.consumeAsync(ConsumeParams(token)) { r, t -> done(r to t) } }
        assertEquals(BillingResponseCode.OK to token, result.responseCode to consumed)
        assertTrue(purchases().second.isEmpty())
        // Consuming the same token a second time finds nothing and gives ITEM_NOT_OWNED.
        val unknown = answer<BillingResult> { done -> client.consumeAsync(ConsumeParams(token)) { r, _ -> done(r) } }
        assertEquals(BillingResponseCode.ITEM_NOT_OWNED, unknown.responseCode)
    }

    @Test
    fun theAgeCategory() {
        // The test expects the platform value "TN" to reach the callback as
        // BillingClient.AgeCategory.TEEN.
        HorizonPlatformCore.ageCategory = "TN"
        val category = answer<Int?> { done -> client.queryAgeCategoryAsync { _, c -> done(c) } }
        assertEquals(BillingClient.AgeCategory.TEEN, category)
    }

    @Test
    fun theCallsWhoseAnswerIsFixed() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val unsupported = BillingResponseCode.FEATURE_NOT_SUPPORTED
        // The billing config call answers with a null config.
        assertNull(answer<Pair<BillingResult, BillingConfig?>> { done -> client.getBillingConfigAsync(GetBillingConfigParams()) { r, c -> done(r to c) } }.second)
        assertEquals(unsupported, answer<BillingResult> { done -> client.isExternalOfferAvailableAsync { done(it) } }.responseCode)
        assertEquals(unsupported, answer<BillingResult> { done -> client.createExternalOfferReportingDetailsAsync { r, _ -> done(r) } }.responseCode)
        assertEquals(unsupported, answer<BillingResult> { done -> client.isAlternativeBillingOnlyAvailableAsync { done(it) } }.responseCode)
        assertEquals(unsupported, answer<BillingResult> { done -> client.createAlternativeBillingOnlyReportingDetailsAsync { r, _ -> done(r) } }.responseCode)
        assertEquals(unsupported, answer<BillingResult> { done -> client.launchPriceChangeConfirmationFlow(activity, PriceChangeFlowParams()) { done(it) } }.responseCode)
        assertEquals(unsupported, client.showAlternativeBillingOnlyInformationDialog(activity) {}.responseCode)
        // The external-offer dialog and in-app messages answer OK, while the
        // alternative-billing-only dialog is unsupported.
        assertEquals(BillingResponseCode.OK, client.showExternalOfferInformationDialog(activity) {}.responseCode)
        assertEquals(BillingResponseCode.OK, client.showInAppMessages(activity, InAppMessageParams()) {}.responseCode)
        assertEquals(unsupported, client.isFeatureSupported(BillingClient.FeatureType.PRICE_CHANGE_CONFIRMATION).responseCode)
        // isFeatureSupported takes a string, and "subscriptions" gives OK while
        // PRICE_CHANGE_CONFIRMATION is unsupported.
        assertEquals(BillingResponseCode.OK, client.isFeatureSupported("subscriptions").responseCode)
    }
}

/*
 * Runs Iap over HorizonServiceConnection against the in-memory platform core. Products come from
 * its catalogue and purchases only from addPurchase. Every checkout is answered with error 1001,
 * and consuming either removes a purchase or fails with 1001. The core's purchases are static, so
 * each test starts from reset.
 */
package horizon.platform.iap

import androidx.test.core.app.ApplicationProvider
import horizon.core.android.common.pagination.PagedResults
import horizon.core.android.common.pagination.ext.pages
import horizon.core.android.driver.coroutines.HorizonServiceConnection
import horizon.platform.iap.enums.OfferTerm
import horizon.platform.iap.models.Product
import horizonos.supplement.hzplatformclientcore.HorizonPlatformCore
import java.time.LocalDateTime
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IapTest {
    private val sku = "monthly-base-subscription"
    private val iap = Iap(HorizonServiceConnection.connect("test-app", ApplicationProvider.getApplicationContext()))

    @Before
    fun forgetPurchases() = HorizonPlatformCore.reset()

    @Test
    fun productsComeFromTheCatalogue() = runBlocking {
        // Of the two skus only the catalogued one comes back, since the core filters its catalogue
        // by the requested list.
        val page = iap.getProductsBySku(this, listOf(sku, "no-such-sku")).pages.first()
        assertEquals(listOf(sku), page.contents.map { it.sku })
        assertEquals(OfferTerm.Monthly, page.contents[0].billingPlans!![0].paidOffer.subscriptionTerm)
    }

    @Test
    fun aFetchThatThrowsFailsInsteadOfHanging() {
        val results = object : PagedResults<Product>() {
            // An initial fetch that throws must complete the future exceptionally; the 10 s bound
            // makes a hang fail as a timeout instead.
            override fun initialFetchedPage(): CompletableFuture<FetchedPage<Product>> = error("no page")
        }
        assertThrows(ExecutionException::class.java) { results.fetchInitialPage().get(10, TimeUnit.SECONDS) }
    }

    @Test
    fun purchasesAreThoseATestAdded() = runBlocking {
        assertTrue(iap.getViewerPurchases().isEmpty())
        // The core keeps whole epoch seconds, so nanoseconds are cleared for the round trip to
        // compare equal.
        val expiry = LocalDateTime.now().plusDays(30).withNano(0)
        HorizonPlatformCore.addPurchase(sku, expiry)
        val purchase = iap.getViewerPurchasesDurableCache().single()
        assertEquals(sku, purchase.sku)
        assertEquals(expiry, purchase.expirationTime)
    }

    @Test
    fun checkoutEndsUnpaid() = runBlocking {
        // The failed checkout reply must surface as an IapException naming its request.
        val error = assertThrows(IapException::class.java) { runBlocking { iap.launchCheckoutFlow(sku) } }
        assertEquals("launch_checkout_flow", error.requestName)
        assertTrue(iap.getViewerPurchases().isEmpty())
    }

    @Test
    fun consumingRemovesThePurchaseAndFailsWithoutOne() = runBlocking {
        // A null expiry adds a purchase with no expiration_time field.
        HorizonPlatformCore.addPurchase(sku, null)
        iap.consumePurchase(sku)
        assertTrue(iap.getViewerPurchases().isEmpty())
        val error = assertThrows(IapException::class.java) { runBlocking { iap.consumePurchase(sku) } }
        assertEquals(1001, error.statusCode)
    }
}

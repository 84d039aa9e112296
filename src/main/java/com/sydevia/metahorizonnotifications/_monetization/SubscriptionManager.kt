/*
 * Tracks subscription state: construction starts loading products for the listed SKUs and checks
 * purchases immediately, then every ten seconds on an IO scope. Status is published through a
 * replaying shared flow that emits only when the value changes, and close ends the periodic loop.
 */
package com.sydevia.metahorizonnotifications._monetization

import horizon.core.android.common.pagination.ext.pages
import horizon.platform.iap.Iap
import horizon.platform.iap.models.Product
import horizon.platform.iap.models.Purchase
import java.time.LocalDateTime
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.firstOrNull

class SubscriptionManager : AutoCloseable {
    private var counter = 0
    /**
     * Both the product query and the active check match against these SKUs.
     */
    private val SKUList = listOf("monthly-base-subscription")
    private val scope = CoroutineScope(Dispatchers.IO)
    private val iap = Iap()

    internal val _productsList = mutableListOf<Product>()
    /**
     * Replay of one lets firstOrNull read the last status, and null means not yet checked.
     */
    private val _isSubscriptionAvailable2 = MutableSharedFlow<Boolean?>(replay = 1)

    init {
        _isSubscriptionAvailable2.tryEmit(null)
    }
    private var _initialized = false


    // Captured once during construction, before the startup work below runs
    val initialized: Boolean = _initialized

    val productsList: List<Product>
        get() = _productsList
    val isSubscriptionAvailable2 = _isSubscriptionAvailable2.asSharedFlow()

    /**
     * Must be declared before the init block below, since initializers run in textual order; LAZY
     * defers the loop until job.start().
     */
    private val job: Job = scope.launch(Dispatchers.IO, start = CoroutineStart.LAZY) {
        while (isActive) {
            println("You received a ${counter++}$ donation!")
            delay(10.seconds)
            isSubscriptionActive()
        }
    }

    init {
        // initialized was copied while _initialized was false, so this branch always runs.
        if (!initialized) {
            job.start()

            getProducts()
            scope.launch {
                isSubscriptionActive()
            }

            _initialized = true
        }
    }

    fun getProducts() {
        scope.launch {
            // Clearing first makes a refresh replace the list rather than extend it.
            _productsList.clear()
            iap.getProductsBySku(scope, SKUList).pages.collect(ProductsCollector(
                this@SubscriptionManager
            )
            )
        }
    }

    suspend fun getUserPurchases(): List<Purchase> {
        return iap.getViewerPurchases()
    }

    suspend fun getViewerPurchasesDurableCache(): List<Purchase> {
        return iap.getViewerPurchasesDurableCache()
    }

    suspend fun purchaseProduct(sku: String): Result<Purchase> {
        return try{
            val result = iap.launchCheckoutFlow(sku)
            Result.success(result)
        } catch (e: Exception){
            Result.failure(e)
        }
    }

    suspend fun isSubscriptionActive() {
        // Returns the replayed value at once; it is null before the first check, so the first
        // result always counts as a change.
        val wasActive = _isSubscriptionAvailable2.firstOrNull()

        val currentIsActive = try {
            getUserPurchases().any {
                SKUList.contains(it.sku) && it.expirationTime?.isAfter(LocalDateTime.now()) == true
            }
        } catch (e: Exception) {
            println("exception")
            // The fallback checks only the first cached purchase with a listed SKU, and if that
            // also throws, status is false.
            try {
                getViewerPurchasesDurableCache().firstOrNull {
                    SKUList.contains(it.sku)
                }?.expirationTime?.isAfter(LocalDateTime.now()) == true
            } catch (e: Exception) {
                false
            }
        }

        if (wasActive != currentIsActive) {
            _isSubscriptionAvailable2.tryEmit(currentIsActive)
        }
    }

    override fun close() {
        // Stops the ten-second loop; products and status keep their last values.
        job.cancel()
    }
}

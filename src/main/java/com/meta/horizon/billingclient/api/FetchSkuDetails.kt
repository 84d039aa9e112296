/*
 * Fetches products for the requested SKUs page by page and posts the outcome to the caller's
 * handler, so the listener runs on that handler's thread rather than in this coroutine. On
 * success, all pages are merged in fetch order. Failures are split into IAP errors and any other
 * exception, and each kind is posted as its own runnable.
 */
package com.meta.horizon.billingclient.api

import android.os.Handler
import android.util.Log
import horizon.core.android.common.pagination.ext.initialPage
import horizon.core.android.common.pagination.ext.nextPage
import horizon.platform.iap.IapException
import horizon.platform.iap.models.Product
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal suspend fun fetchSkuDetails(
    params: SkuDetailsParams,
    impl: BillingClientImpl,
    callingHandler: Handler,
    listener: SkuDetailsResponseListener,
) {
    try {
        val skuList = params.skusList
        val pager = impl.iap.getProductsBySku(CoroutineScope(Dispatchers.IO), skuList)
        pager.initialPage()
        val products = mutableListOf<Product>()
        // Fetches every remaining page before reading any, so the listener gets one complete list.
        while (pager.hasNextPage()) {
            pager.nextPage()
        }
        for (page in pager.getFetchedPages()) {
            products.addAll(page.getContents())
        }
        callingHandler.post(BillingClientImplSkuDetailsSuccessRunnable(listener, products))
    } catch (e: IapException) {
        Log.e(impl.TAG, "IapException calling Iap.GetProductsBySku: ${e.message}", e)
        callingHandler.post(BillingClientImplSkuDetailsIapErrorRunnable(listener, e))
    } catch (e: Exception) {
        Log.e(impl.TAG, "Unexpected exception calling Iap.GetProductsBySku: ${e.message}", e)
        callingHandler.post(BillingClientImplSkuDetailsExceptionRunnable(listener, e))
    }
}

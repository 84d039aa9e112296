/*
 * Runs checkout for one SKU on the IO dispatcher and reports the outcome to
 * purchasesUpdatedListener back on the caller's context. On success the returned purchase is
 * wrapped with its purchaseId as the token and the app's package name, then sent as a one-item
 * list with OK; an IapException sends an empty list instead.
 */
package com.meta.horizon.billingclient.api

import horizon.platform.iap.IapException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BillingClientImpl.launchCheckout(
    sku: String
)
{
    try
    {
        val evoPurchase =
            withContext(Dispatchers.IO) { checkout(sku) }
        purchasesUpdatedListener.onPurchasesUpdated(
            BillingResult(BillingClient.BillingResponseCode.OK, ""),
            listOf(
                Purchase(
                    evoPurchase,
                    evoPurchase.purchaseId,
                    context.packageName,
                )
            ),
        )
    }
    catch (e: IapException)
    {
        // Cancellation is recognised only by the quoted text "user_canceled" in the message; any
        // other IapException is turned into a result by BillingResult(e).
        if (e.message?.contains("\"user_canceled\"") == true)
        {
            purchasesUpdatedListener.onPurchasesUpdated(
                BillingResult(
                    BillingClient.BillingResponseCode.USER_CANCELED,
                    "User has canceled the purchase flow"
                ),
                listOf()
            )
        }
        else
            purchasesUpdatedListener.onPurchasesUpdated(
                BillingResult(e),
                listOf()
            )
    }
}

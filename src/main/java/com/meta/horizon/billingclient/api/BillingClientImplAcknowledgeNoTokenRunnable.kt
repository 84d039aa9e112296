/*
 * Answers an acknowledge request with DEVELOPER_ERROR and a fixed message saying the purchase
 * token can't be null; it holds only the listener.
 */
package com.meta.horizon.billingclient.api

/**
 * onAcknowledgePurchaseResponse
 *
 */
internal class BillingClientImplAcknowledgeNoTokenRunnable(
    private val listener: AcknowledgePurchaseResponseListener
) : Runnable {
    override fun run()
    {
        listener.onAcknowledgePurchaseResponse(
            BillingResult(BillingClient.BillingResponseCode.DEVELOPER_ERROR, "The purchase token can't be null.")
        )
    }
}

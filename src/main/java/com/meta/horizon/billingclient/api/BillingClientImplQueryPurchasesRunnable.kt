/*
 * When run, reports a failed purchases query built from the IAP exception, always with an empty
 * purchase list.
 */
package com.meta.horizon.billingclient.api

import horizon.platform.iap.IapException

class BillingClientImplQueryPurchasesRunnable(
    private val listener: PurchasesResponseListener,
    private val e: IapException,
) : Runnable {
    override fun run() {
        listener.onQueryPurchasesResponse(
            BillingResult(e),
            listOf(),
        )
    }
}

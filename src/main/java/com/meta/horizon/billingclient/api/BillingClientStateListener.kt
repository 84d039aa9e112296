package com.meta.horizon.billingclient.api

/**
 * Callbacks for setup completion and for later loss of the service connection.
 */
interface BillingClientStateListener {
    /**
     * Called when the billing setup has finished, successfully or not.
     */
    fun onBillingSetupFinished(billingResult: BillingResult)

    /**
     * Called when we are disconnected from the Horizon Store service.
     */
    fun onBillingServiceDisconnected()
}

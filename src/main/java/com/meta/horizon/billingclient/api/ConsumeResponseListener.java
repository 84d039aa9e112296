package com.meta.horizon.billingclient.api;

/** Listener to receive responses when consuming purchases. */
public interface ConsumeResponseListener {

    /**
     * To implement to get called when a consume response is ready.
     * @param billingResult Result of the consume operation.
     * @param purchaseToken Purchase token that was consumed.
     */
    void onConsumeResponse(BillingResult billingResult,
                                    String purchaseToken);
}

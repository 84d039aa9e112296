/*
 * Callback receiving a BillingResult together with the BillingConfig the request returned.
 */
package com.meta.horizon.billingclient.api;

public interface BillingConfigResponseListener {
    public void onBillingConfigResponse(BillingResult billingResult,
                                        BillingConfig billingConfig);
}

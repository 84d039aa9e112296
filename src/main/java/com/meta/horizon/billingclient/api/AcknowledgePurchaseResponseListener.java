/*
 * Callback receiving only the BillingResult of an acknowledge purchase request.
 */
package com.meta.horizon.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    public void onAcknowledgePurchaseResponse(BillingResult billingResult);
}

package com.meta.horizon.billingclient.api;

/** Listener for the alternative billing only availability check. */
public interface AlternativeBillingOnlyAvailabilityListener {

    /**
     * Called to notify that the availability response is ready.
     * @param billingResult: The response code and debug message for the availability check.
     */
    void onAlternativeBillingOnlyAvailabilityResponse(BillingResult billingResult);
}

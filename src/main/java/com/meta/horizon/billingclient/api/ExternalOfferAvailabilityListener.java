package com.meta.horizon.billingclient.api;

/** Listener for the external offer availability check. */
public interface ExternalOfferAvailabilityListener {
  /**
   * Called to notify that the availability response is ready.
   *
   * @param billingResult The response code for the external offer availability check.
   */
  public void onExternalOfferAvailabilityResponse(BillingResult billingResult);
}

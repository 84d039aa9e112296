package com.meta.horizon.billingclient.api;

/** Listener to get the external offer reporting details. */
public interface ExternalOfferReportingDetailsListener {

  /**
   * Called once the token is available.
   *
   * @param billingResult The response code and debug message for the result.
   * @param reportingDetails The reporting details.
   */
  public void onExternalOfferReportingDetailsResponse(
      BillingResult billingResult, ExternalOfferReportingDetails reportingDetails);
}

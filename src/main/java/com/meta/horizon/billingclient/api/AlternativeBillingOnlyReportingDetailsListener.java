package com.meta.horizon.billingclient.api;

/** Listener to get the alternative billing only reporting details. */
public interface AlternativeBillingOnlyReportingDetailsListener {

  /**
   * Called once the token is available.
   *
   * @param billingResult: The response code and debug message for the result.
   * @param reportingDetails: The reporting details.
   */
  void onAlternativeBillingOnlyTokenResponse(
      BillingResult billingResult,
      AlternativeBillingOnlyReportingDetails reportingDetails);
}

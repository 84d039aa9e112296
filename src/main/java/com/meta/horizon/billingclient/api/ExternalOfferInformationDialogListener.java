package com.meta.horizon.billingclient.api;

/** Listener to show the external offers information dialog. */
public interface ExternalOfferInformationDialogListener {

  /**
   * Called once the user selects an option in the external offers information dialog.
   *
   * @param billingResult The response code of the user response.
   */
  public void onExternalOfferInformationDialogResponse(BillingResult billingResult);
}

package com.meta.horizon.billingclient.api;

/** Listener for the alternative billing only information dialog. */
public interface AlternativeBillingOnlyInformationDialogListener {

    /**
     * Called once the user selects an option in the information dialog.
     * @param billingResult: The response code of the user response.
     */
    void onAlternativeBillingOnlyInformationDialogResponse(BillingResult billingResult);
}

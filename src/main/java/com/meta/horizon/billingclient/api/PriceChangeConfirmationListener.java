package com.meta.horizon.billingclient.api;

/**
 * Implement this interface to receive confirmation result for price changes.
 */
@Deprecated
public interface PriceChangeConfirmationListener {
    /**
     * Deprecated; receives only the BillingResult of a price change confirmation.
     */
    public void onPriceChangeConfirmationResult(BillingResult billingResult);
}

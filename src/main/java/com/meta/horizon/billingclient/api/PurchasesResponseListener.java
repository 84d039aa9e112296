package com.meta.horizon.billingclient.api;

import java.util.List;

/**
 * Listener to receive the result of a purchases query.
 */
public interface PurchasesResponseListener {

    /**
     * Delivers the purchases found by a query along with its BillingResult.
     */
    void onQueryPurchasesResponse(BillingResult billingResult,
                                  List<Purchase> purchases);
}

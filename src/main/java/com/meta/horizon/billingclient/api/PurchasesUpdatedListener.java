package com.meta.horizon.billingclient.api;

import java.util.List;

/** Listener to be notified of purchase updates. */
public interface PurchasesUpdatedListener {

  /**
   * Implement this method to get notified when purchases have been updated.
   *
   * @param billingResult Billing Result
   * @param purchases Updated purchases, if any
   */
  public void onPurchasesUpdated(
      BillingResult billingResult, List<Purchase> purchases);
}

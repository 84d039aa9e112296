package com.meta.horizon.billingclient.api;

import java.util.List;

/** Listener to receive purchase history records. */
public interface PurchaseHistoryResponseListener {

  /**
   * Delivers purchase history records for a query along with its BillingResult.
   */
  public void onPurchaseHistoryResponse(
      BillingResult billingResult,
      List<PurchaseHistoryRecord> purchasesHistoryList);
}

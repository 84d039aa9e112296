/*
 * Callback delivering a BillingResult plus a category annotated as BillingClient.AgeCategory.
 */
package com.meta.horizon.billingclient.api;

public interface AgeCategoryResponseListener {

  public void onQueryAgeCategoryResponse(
      BillingResult billingResult, @BillingClient.AgeCategory Integer category);
}

package com.meta.horizon.billingclient.api;

import java.util.List;

/** Listener to receive product details result. */
public interface ProductDetailsResponseListener {
  /**
   * Delivers the product details for a query along with its BillingResult.
   */
  public void onProductDetailsResponse(
      BillingResult billingResult, List<ProductDetails> productDetailsList);
}

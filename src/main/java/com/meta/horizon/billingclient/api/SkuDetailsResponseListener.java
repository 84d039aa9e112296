/*
 * Deprecated callback that hands back a BillingResult along with the list of SkuDetails from a
 * query.
 */
package com.meta.horizon.billingclient.api;

import java.util.List;

/**
 * Listener to receive SKU details.
 */
@Deprecated
public interface SkuDetailsResponseListener {
    public void onSkuDetailsResponse(BillingResult billingResult,
                                                List<SkuDetails> skuDetailsList);
}

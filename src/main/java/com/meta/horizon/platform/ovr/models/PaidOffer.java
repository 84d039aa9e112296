package com.meta.horizon.platform.ovr.models;

import com.meta.horizon.platform.ovr.enums.OfferTerm;

/**
 * The paid offer of a billing plan. Every field is copied from the native handle at construction.
 */
public class PaidOffer {
  private static final String TAG = "PaidOffer";

  private Price price;
  private OfferTerm subscriptionTerm;

  public PaidOffer(long ptr) {
    long price_ptr = nativeGetPrice(ptr);
    price = price_ptr == 0L ? null : new Price(price_ptr);
    subscriptionTerm = OfferTerm.fromInt(nativeGetSubscriptionTerm(ptr));
  }

  public Price getPrice() {
    return price;
  }

  public OfferTerm getSubscriptionTerm() {
    return subscriptionTerm;
  }

  private static native long nativeGetPrice(long ptr);

  private static native int nativeGetSubscriptionTerm(long ptr);
}

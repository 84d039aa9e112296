/*
 * Builds a read-only view of a native trial offer handle. During construction it copies the
 * maximum term count, the term and type enums, and a nested Price.
 */
package com.meta.horizon.platform.ovr.models;

import com.meta.horizon.platform.ovr.enums.OfferTerm;
import com.meta.horizon.platform.ovr.enums.OfferType;

public class TrialOffer {
  private static final String TAG = "TrialOffer";


  private int maxTermCount;

  private Price price;

  private OfferTerm trialTerm;

  private OfferType trialType;


  public TrialOffer(long ptr) {
    maxTermCount = nativeGetMaxTermCount(ptr);
    // The price comes back as its own handle and is wrapped without a zero check, so getPrice
    // returns that Price whenever construction succeeds.
    long price_ptr = nativeGetPrice(ptr);
    price = new Price(price_ptr);
    trialTerm = OfferTerm.fromInt(nativeGetTrialTerm(ptr));
    trialType = OfferType.fromInt(nativeGetTrialType(ptr));
  }

  public int getMaxTermCount() {
    return maxTermCount;
  }

  public Price getPrice() {
    return price;
  }

  public OfferTerm getTrialTerm() {
    return trialTerm;
  }

  public OfferType getTrialType() {
    return trialType;
  }

  private static native int nativeGetMaxTermCount(long ptr);

  private static native long nativeGetPrice(long ptr);

  private static native int nativeGetTrialTerm(long ptr);

  private static native int nativeGetTrialType(long ptr);

}

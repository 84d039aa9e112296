/*
 * Wraps a native billing plan by reading its paid offer and trial offers once, in the constructor,
 * through the static native getters on the given pointer.
 */
package com.meta.horizon.platform.ovr.models;

public class BillingPlan {
  private static final String TAG = "BillingPlan";
  private PaidOffer paidOffer;

  private TrialOfferArray trialOffers;

  public BillingPlan(long c_ptr) {
    long paidOffer$ptr = nativeGetPaidOffer(c_ptr);
    // The paid offer is wrapped without a zero check, so getPaidOffer never returns null.
    paidOffer = new PaidOffer(paidOffer$ptr);
    long trialOffers$ptr = nativeGetTrialOffers(c_ptr);
    // A zero pointer means no trial offers, and getTrialOffers then returns null rather than an
    // empty array.
    if (trialOffers$ptr == 0) {
      trialOffers = null;
    } else {
      trialOffers = new TrialOfferArray(trialOffers$ptr);
    }
  }

  /**
   * The paid offer for the billing plan.
   */
  public PaidOffer getPaidOffer() {
    return paidOffer;
  }

  /**
   * The trial offers for the billing plan.
   */
  public TrialOfferArray getTrialOffers() {
    return trialOffers;
  }

  private static native long nativeGetPaidOffer(long ptr);

  private static native long nativeGetTrialOffers(long ptr);
}

package com.meta.horizon.billingclient.api;

/** Notified when the user selects alternative billing in the user choice flow. */
public interface UserChoiceBillingListener {
  /**
   * Same method name as the deprecated AlternativeBillingListener, but receives UserChoiceDetails.
   */
  public void userSelectedAlternativeBilling(UserChoiceDetails details);
}

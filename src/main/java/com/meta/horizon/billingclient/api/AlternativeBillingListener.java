package com.meta.horizon.billingclient.api;

/** Notified when the user selects alternative billing. */
@Deprecated
public interface AlternativeBillingListener {
  /**
   * Deprecated; shares its method name with UserChoiceBillingListener but takes
   * AlternativeChoiceDetails.
   */
  public void userSelectedAlternativeBilling(AlternativeChoiceDetails details);
}

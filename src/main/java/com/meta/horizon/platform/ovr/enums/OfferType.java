/*
 * Maps offer kinds to codes 0 to 2 and back. fromInt(2) returns FreeTrial, and any code outside
 * that range throws IllegalArgumentException.
 */
package com.meta.horizon.platform.ovr.enums;

public enum OfferType {
  Unknown(0),
  IntroOffer(1),
  FreeTrial(2),
  ;

  private final int value;

  private OfferType(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  public static OfferType fromInt(int value) {
    for (OfferType field : OfferType.values()) {
      if (field.getValue() == value) {
        return field;
      }
    }
    throw new IllegalArgumentException("Invalid value: " + value);
  }
}

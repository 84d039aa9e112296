/*
 * Maps subscription terms to integer codes 0 to 7 and back. fromInt scans the constants in order,
 * so 3 gives Monthly, while 8 or -1 throws IllegalArgumentException.
 */
package com.meta.horizon.platform.ovr.enums;

public enum OfferTerm {
  Unknown(0),
  Weekly(1),
  Biweekly(2),
  Monthly(3),
  Quarterly(4),
  Semiannual(5),
  Annual(6),
  Biannual(7),
  ;

  private final int value;

  private OfferTerm(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  public static OfferTerm fromInt(int value) {
    for (OfferTerm field : OfferTerm.values()) {
      if (field.getValue() == value) {
        return field;
      }
    }
    throw new IllegalArgumentException("Invalid value: " + value);
  }
}

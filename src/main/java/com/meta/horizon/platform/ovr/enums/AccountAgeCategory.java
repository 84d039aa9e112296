/*
 * Maps account age categories to int codes 0 to 3, with getValue and fromInt as inverse
 * conversions.
 */
package com.meta.horizon.platform.ovr.enums;

public enum AccountAgeCategory {
  Unknown(0),
  Ch(1),
  Tn(2),
  Ad(3),
  ;

  private final int value;

  private AccountAgeCategory(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  /**
   * Scans all constants; an unmatched code such as -1 throws IllegalArgumentException instead of
   * returning Unknown.
   */
  public static AccountAgeCategory fromInt(int value) {
    for (AccountAgeCategory field : AccountAgeCategory.values()) {
      if (field.getValue() == value) {
        return field;
      }
    }
    throw new IllegalArgumentException("Invalid value: " + value);
  }
}

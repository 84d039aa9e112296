/*
 * Pairs app age categories with int codes 0 to 2, converted by getValue and fromInt.
 */
package com.meta.horizon.platform.ovr.enums;

public enum AppAgeCategory {
  Unknown(0),
  Ch(1),
  Nch(2),
  ;

  private final int value;

  private AppAgeCategory(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  /**
   * Linear search; code 2 gives Nch, while a code such as 3 throws IllegalArgumentException.
   */
  public static AppAgeCategory fromInt(int value) {
    for (AppAgeCategory field : AppAgeCategory.values()) {
      if (field.getValue() == value) {
        return field;
      }
    }
    throw new IllegalArgumentException("Invalid value: " + value);
  }
}

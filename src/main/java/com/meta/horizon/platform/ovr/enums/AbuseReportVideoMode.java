/*
 * Pairs video modes with int codes 0 to 3; getValue gives the code and fromInt maps it back.
 */
package com.meta.horizon.platform.ovr.enums;

public enum AbuseReportVideoMode {
  Unknown(0),
  Collect(1),
  Optional(2),
  Skip(3),
  ;

  private final int value;

  private AbuseReportVideoMode(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  /**
   * Matching is by stored code, so 3 gives Skip and an unlisted code like 4 throws.
   */
  public static AbuseReportVideoMode fromInt(int value) {
    for (AbuseReportVideoMode field : AbuseReportVideoMode.values()) {
      if (field.getValue() == value) {
        return field;
      }
    }
    throw new IllegalArgumentException("Invalid value: " + value);
  }
}

/*
 * Pairs abuse report kinds with int codes 0 to 2; getValue and fromInt convert in each direction.
 */
package com.meta.horizon.platform.ovr.enums;

public enum AbuseReportType {
  Unknown(0),
  Object(1),
  User(2),
  ;

  private final int value;

  private AbuseReportType(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  /**
   * Linear search over values(); a code such as 5 throws IllegalArgumentException.
   */
  public static AbuseReportType fromInt(int value) {
    for (AbuseReportType field : AbuseReportType.values()) {
      if (field.getValue() == value) {
        return field;
      }
    }
    throw new IllegalArgumentException("Invalid value: " + value);
  }
}

/*
 * Maps integer codes to report responses and back. Unknown, code 0, is the only constant, so
 * fromInt throws IllegalArgumentException for any code except 0.
 */
package com.meta.horizon.platform.ovr.enums;

public enum ReportRequestResponse {
  Unknown(0),
  ;

  private final int value;

  private ReportRequestResponse(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  public static ReportRequestResponse fromInt(int value) {
    for (ReportRequestResponse field : ReportRequestResponse.values()) {
      if (field.getValue() == value) {
        return field;
      }
    }
    throw new IllegalArgumentException("Invalid value: " + value);
  }
}

/*
 * Maps integer codes to time windows and back. fromInt accepts only 0, giving Unknown, and throws
 * IllegalArgumentException for anything else.
 */
package com.meta.horizon.platform.ovr.enums;

public enum TimeWindow {
  Unknown(0),
  ;

  private final int value;

  private TimeWindow(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  public static TimeWindow fromInt(int value) {
    for (TimeWindow field : TimeWindow.values()) {
      if (field.getValue() == value) {
        return field;
      }
    }
    throw new IllegalArgumentException("Invalid value: " + value);
  }
}

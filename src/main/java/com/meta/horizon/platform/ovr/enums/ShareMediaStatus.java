/*
 * Maps integer codes to share statuses and back. fromInt returns Unknown for 0, the only defined
 * code, and throws IllegalArgumentException for the rest.
 */
package com.meta.horizon.platform.ovr.enums;

public enum ShareMediaStatus {
  Unknown(0),
  ;

  private final int value;

  private ShareMediaStatus(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  public static ShareMediaStatus fromInt(int value) {
    for (ShareMediaStatus field : ShareMediaStatus.values()) {
      if (field.getValue() == value) {
        return field;
      }
    }
    throw new IllegalArgumentException("Invalid value: " + value);
  }
}

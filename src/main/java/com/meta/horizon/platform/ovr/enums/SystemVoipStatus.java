/*
 * Maps integer codes to voip statuses and back. With Unknown at 0 as the sole constant, fromInt
 * throws IllegalArgumentException on every other code.
 */
package com.meta.horizon.platform.ovr.enums;

public enum SystemVoipStatus {
  Unknown(0),
  ;

  private final int value;

  private SystemVoipStatus(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  public static SystemVoipStatus fromInt(int value) {
    for (SystemVoipStatus field : SystemVoipStatus.values()) {
      if (field.getValue() == value) {
        return field;
      }
    }
    throw new IllegalArgumentException("Invalid value: " + value);
  }
}

/*
 * Maps integer codes to stream modes and back. The sole constant is Unknown with code 0, so
 * fromInt accepts only 0 and throws IllegalArgumentException otherwise.
 */
package com.meta.horizon.platform.ovr.enums;

public enum NetSyncVoipStreamMode {
  Unknown(0),
  ;

  private final int value;

  private NetSyncVoipStreamMode(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  public static NetSyncVoipStreamMode fromInt(int value) {
    for (NetSyncVoipStreamMode field : NetSyncVoipStreamMode.values()) {
      if (field.getValue() == value) {
        return field;
      }
    }
    throw new IllegalArgumentException("Invalid value: " + value);
  }
}

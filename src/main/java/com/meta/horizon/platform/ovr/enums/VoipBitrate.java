/*
 * Maps integer codes to bitrates and back. fromInt returns Unknown for 0 and throws
 * IllegalArgumentException for every other code, as no other constant exists.
 */
package com.meta.horizon.platform.ovr.enums;

public enum VoipBitrate {
  Unknown(0),
  ;

  private final int value;

  private VoipBitrate(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  public static VoipBitrate fromInt(int value) {
    for (VoipBitrate field : VoipBitrate.values()) {
      if (field.getValue() == value) {
        return field;
      }
    }
    throw new IllegalArgumentException("Invalid value: " + value);
  }
}

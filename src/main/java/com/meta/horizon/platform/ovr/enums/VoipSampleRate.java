/*
 * Maps integer codes to sample rates and back. Unknown at 0 is the only constant, so fromInt
 * throws IllegalArgumentException for all codes but 0.
 */
package com.meta.horizon.platform.ovr.enums;

public enum VoipSampleRate {
  Unknown(0),
  ;

  private final int value;

  private VoipSampleRate(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  public static VoipSampleRate fromInt(int value) {
    for (VoipSampleRate field : VoipSampleRate.values()) {
      if (field.getValue() == value) {
        return field;
      }
    }
    throw new IllegalArgumentException("Invalid value: " + value);
  }
}

/*
 * Maps integer codes to dtx states and back. The only constant is Unknown at 0; fromInt throws
 * IllegalArgumentException on any other code.
 */
package com.meta.horizon.platform.ovr.enums;

public enum VoipDtxState {
  Unknown(0),
  ;

  private final int value;

  private VoipDtxState(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  public static VoipDtxState fromInt(int value) {
    for (VoipDtxState field : VoipDtxState.values()) {
      if (field.getValue() == value) {
        return field;
      }
    }
    throw new IllegalArgumentException("Invalid value: " + value);
  }
}

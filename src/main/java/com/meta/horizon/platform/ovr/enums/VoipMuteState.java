/*
 * Maps integer codes to mute states and back. fromInt accepts 0 alone, returning Unknown, and
 * throws IllegalArgumentException for any other code.
 */
package com.meta.horizon.platform.ovr.enums;

public enum VoipMuteState {
  Unknown(0),
  ;

  private final int value;

  private VoipMuteState(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  public static VoipMuteState fromInt(int value) {
    for (VoipMuteState field : VoipMuteState.values()) {
      if (field.getValue() == value) {
        return field;
      }
    }
    throw new IllegalArgumentException("Invalid value: " + value);
  }
}

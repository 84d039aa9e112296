/*
 * Maps integer codes to error keys and back. Only Unknown exists, with code 0, so fromInt returns
 * Unknown for 0 and throws IllegalArgumentException for every other code.
 */
package com.meta.horizon.platform.ovr.enums;

public enum MultiplayerErrorErrorKey {
  Unknown(0),
  ;

  private final int value;

  private MultiplayerErrorErrorKey(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  public static MultiplayerErrorErrorKey fromInt(int value) {
    for (MultiplayerErrorErrorKey field : MultiplayerErrorErrorKey.values()) {
      if (field.getValue() == value) {
        return field;
      }
    }
    throw new IllegalArgumentException("Invalid value: " + value);
  }
}

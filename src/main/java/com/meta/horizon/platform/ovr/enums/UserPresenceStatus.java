/*
 * Maps integer codes to presence statuses and back. Only Unknown, code 0, is defined, so fromInt
 * throws IllegalArgumentException for all other codes.
 */
package com.meta.horizon.platform.ovr.enums;

public enum UserPresenceStatus {
  Unknown(0),
  ;

  private final int value;

  private UserPresenceStatus(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  public static UserPresenceStatus fromInt(int value) {
    for (UserPresenceStatus field : UserPresenceStatus.values()) {
      if (field.getValue() == value) {
        return field;
      }
    }
    throw new IllegalArgumentException("Invalid value: " + value);
  }
}

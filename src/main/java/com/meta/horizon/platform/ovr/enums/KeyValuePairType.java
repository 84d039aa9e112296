/*
 * Pairs value kinds with int codes, where String is 0 and Unknown is 3.
 */
package com.meta.horizon.platform.ovr.enums;

public enum KeyValuePairType {
  String(0),
  Int(1),
  Double(2),
  Unknown(3),
  ;

  private final int value;

  private KeyValuePairType(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  /**
   * Code 0 maps to String here, not Unknown; an unlisted code such as 4 throws
   * IllegalArgumentException.
   */
  public static KeyValuePairType fromInt(int value) {
    for (KeyValuePairType field : KeyValuePairType.values()) {
      if (field.getValue() == value) {
        return field;
      }
    }
    throw new IllegalArgumentException("Invalid value: " + value);
  }
}

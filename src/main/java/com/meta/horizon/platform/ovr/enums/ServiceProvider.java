/*
 * Maps integer codes to service providers and back. Only code 0 maps, to Unknown; fromInt throws
 * IllegalArgumentException for any other code.
 */
package com.meta.horizon.platform.ovr.enums;

public enum ServiceProvider {
  Unknown(0),
  ;

  private final int value;

  private ServiceProvider(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  public static ServiceProvider fromInt(int value) {
    for (ServiceProvider field : ServiceProvider.values()) {
      if (field.getValue() == value) {
        return field;
      }
    }
    throw new IllegalArgumentException("Invalid value: " + value);
  }
}

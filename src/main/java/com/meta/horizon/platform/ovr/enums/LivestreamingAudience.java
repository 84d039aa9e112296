/*
 * Maps livestream audiences to int codes 0 to 3, converted with getValue and fromInt.
 */
package com.meta.horizon.platform.ovr.enums;

public enum LivestreamingAudience {
  Unknown(0),
  Public(1),
  Friends(2),
  OnlyMe(3),
  ;

  private final int value;

  private LivestreamingAudience(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  /**
   * Code 3 returns OnlyMe; any code outside 0 to 3 throws IllegalArgumentException.
   */
  public static LivestreamingAudience fromInt(int value) {
    for (LivestreamingAudience field : LivestreamingAudience.values()) {
      if (field.getValue() == value) {
        return field;
      }
    }
    throw new IllegalArgumentException("Invalid value: " + value);
  }
}

/*
 * Maps challenge visibility levels to int codes 0 to 3 via getValue and fromInt.
 */
package com.meta.horizon.platform.ovr.enums;

public enum ChallengeVisibility {
  Unknown(0),
  InviteOnly(1),
  Public(2),
  Private(3),
  ;

  private final int value;

  private ChallengeVisibility(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  /**
   * Code 3 returns Private; any unmatched code throws IllegalArgumentException.
   */
  public static ChallengeVisibility fromInt(int value) {
    for (ChallengeVisibility field : ChallengeVisibility.values()) {
      if (field.getValue() == value) {
        return field;
      }
    }
    throw new IllegalArgumentException("Invalid value: " + value);
  }
}

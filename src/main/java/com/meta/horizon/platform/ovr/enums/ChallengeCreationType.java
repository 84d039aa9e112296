/*
 * Pairs challenge creation kinds with int codes 0 to 2 through getValue and fromInt.
 */
package com.meta.horizon.platform.ovr.enums;

public enum ChallengeCreationType {
  Unknown(0),
  UserCreated(1),
  DeveloperCreated(2),
  ;

  private final int value;

  private ChallengeCreationType(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  /**
   * Scans all constants; code 2 gives DeveloperCreated and an unlisted code throws
   * IllegalArgumentException.
   */
  public static ChallengeCreationType fromInt(int value) {
    for (ChallengeCreationType field : ChallengeCreationType.values()) {
      if (field.getValue() == value) {
        return field;
      }
    }
    throw new IllegalArgumentException("Invalid value: " + value);
  }
}

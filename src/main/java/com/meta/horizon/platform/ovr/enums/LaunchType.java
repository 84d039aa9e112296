/*
 * Links launch kinds to int codes 0 to 4, converted through getValue and fromInt.
 */
package com.meta.horizon.platform.ovr.enums;

public enum LaunchType {
  Unknown(0),
  Normal(1),
  Invite(2),
  Coordinated(3),
  Deeplink(4),
  ;

  private final int value;

  private LaunchType(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  /**
   * Matching is by stored code; 4 gives Deeplink and an unlisted code throws
   * IllegalArgumentException.
   */
  public static LaunchType fromInt(int value) {
    for (LaunchType field : LaunchType.values()) {
      if (field.getValue() == value) {
        return field;
      }
    }
    throw new IllegalArgumentException("Invalid value: " + value);
  }
}

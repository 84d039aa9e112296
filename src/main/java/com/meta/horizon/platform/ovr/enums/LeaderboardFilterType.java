/*
 * Maps leaderboard filters to int codes, with None at 0 and Unknown at 2.
 */
package com.meta.horizon.platform.ovr.enums;

public enum LeaderboardFilterType {
  None(0),
  Friends(1),
  Unknown(2),
  UserIds(3),
  ;

  private final int value;

  private LeaderboardFilterType(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  /**
   * Code 0 yields None rather than Unknown; a code like 4 throws IllegalArgumentException.
   */
  public static LeaderboardFilterType fromInt(int value) {
    for (LeaderboardFilterType field : LeaderboardFilterType.values()) {
      if (field.getValue() == value) {
        return field;
      }
    }
    throw new IllegalArgumentException("Invalid value: " + value);
  }
}

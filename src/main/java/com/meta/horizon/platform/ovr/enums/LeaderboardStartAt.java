/*
 * Pairs leaderboard start positions with int codes, Top at 0 and Unknown at 3.
 */
package com.meta.horizon.platform.ovr.enums;

public enum LeaderboardStartAt {
  Top(0),
  CenteredOnViewer(1),
  CenteredOnViewerOrTop(2),
  Unknown(3),
  ;

  private final int value;

  private LeaderboardStartAt(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  /**
   * Code 0 gives Top, not Unknown; unmatched codes throw IllegalArgumentException.
   */
  public static LeaderboardStartAt fromInt(int value) {
    for (LeaderboardStartAt field : LeaderboardStartAt.values()) {
      if (field.getValue() == value) {
        return field;
      }
    }
    throw new IllegalArgumentException("Invalid value: " + value);
  }
}

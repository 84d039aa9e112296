/*
 * Maps launch outcomes to int codes 0 to 6; getValue gives the code and fromInt maps it back.
 */
package com.meta.horizon.platform.ovr.enums;

public enum LaunchResult {
  Unknown(0),
  Success(1),
  FailedRoomFull(2),
  FailedGameAlreadyStarted(3),
  FailedRoomNotFound(4),
  FailedUserDeclined(5),
  FailedOtherReason(6),
  ;

  private final int value;

  private LaunchResult(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  /**
   * Code 1 returns Success; codes beyond 6 throw IllegalArgumentException rather than falling back
   * to FailedOtherReason.
   */
  public static LaunchResult fromInt(int value) {
    for (LaunchResult field : LaunchResult.values()) {
      if (field.getValue() == value) {
        return field;
      }
    }
    throw new IllegalArgumentException("Invalid value: " + value);
  }
}

/*
 * Maps livestream start results to int codes, with Success at 1, Unknown at 0 and failures at
 * negative codes -1 to -4.
 */
package com.meta.horizon.platform.ovr.enums;

public enum LivestreamingStartStatus {
  Success(1),
  Unknown(0),
  NoPackageSet(-1),
  NoFbConnect(-2),
  NoSessionId(-3),
  MissingParameters(-4),
  ;

  private final int value;

  private LivestreamingStartStatus(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  /**
   * Matching uses stored codes, not declaration order, so Success has ordinal 0 but code 1, and -3
   * returns NoSessionId.
   */
  public static LivestreamingStartStatus fromInt(int value) {
    for (LivestreamingStartStatus field : LivestreamingStartStatus.values()) {
      if (field.getValue() == value) {
        return field;
      }
    }
    throw new IllegalArgumentException("Invalid value: " + value);
  }
}

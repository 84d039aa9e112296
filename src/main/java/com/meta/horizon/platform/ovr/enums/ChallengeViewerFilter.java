/*
 * Links challenge viewer filters to int codes 0 to 4; getValue and fromInt convert in each
 * direction.
 */
package com.meta.horizon.platform.ovr.enums;

public enum ChallengeViewerFilter {
  Unknown(0),
  AllVisible(1),
  Participating(2),
  Invited(3),
  ParticipatingOrInvited(4),
  ;

  private final int value;

  private ChallengeViewerFilter(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  /**
   * Matching uses stored codes, so 4 yields ParticipatingOrInvited and 5 throws
   * IllegalArgumentException rather than giving Unknown.
   */
  public static ChallengeViewerFilter fromInt(int value) {
    for (ChallengeViewerFilter field : ChallengeViewerFilter.values()) {
      if (field.getValue() == value) {
        return field;
      }
    }
    throw new IllegalArgumentException("Invalid value: " + value);
  }
}

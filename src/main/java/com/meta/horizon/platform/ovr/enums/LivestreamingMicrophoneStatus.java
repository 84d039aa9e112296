/*
 * Pairs livestream microphone states with int codes 0 to 2 via getValue and fromInt.
 */
package com.meta.horizon.platform.ovr.enums;

public enum LivestreamingMicrophoneStatus {
  Unknown(0),
  MicrophoneOn(1),
  MicrophoneOff(2),
  ;

  private final int value;

  private LivestreamingMicrophoneStatus(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  /**
   * Searches by stored code, so 2 yields MicrophoneOff and an unlisted code throws
   * IllegalArgumentException rather than giving Unknown.
   */
  public static LivestreamingMicrophoneStatus fromInt(int value) {
    for (LivestreamingMicrophoneStatus field : LivestreamingMicrophoneStatus.values()) {
      if (field.getValue() == value) {
        return field;
      }
    }
    throw new IllegalArgumentException("Invalid value: " + value);
  }
}

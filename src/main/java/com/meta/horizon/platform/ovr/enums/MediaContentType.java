/*
 * Maps media content types to and from their integer codes; fromInt checks each constant in turn
 * for a matching value.
 */
package com.meta.horizon.platform.ovr.enums;

public enum MediaContentType {
  Unknown(0),
  Photo(1),
  ;

  private final int value;

  private MediaContentType(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  public static MediaContentType fromInt(int value) {
    for (MediaContentType field : MediaContentType.values()) {
      if (field.getValue() == value) {
        return field;
      }
    }
    // Any code other than 0 or 1 throws here rather than returning Unknown.
    throw new IllegalArgumentException("Invalid value: " + value);
  }
}

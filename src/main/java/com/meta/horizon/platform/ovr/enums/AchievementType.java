/*
 * Links achievement kinds to int codes 0 to 3; getValue and fromInt convert both ways.
 */
package com.meta.horizon.platform.ovr.enums;

public enum AchievementType {
  Unknown(0),
  Simple(1),
  Bitfield(2),
  Count(3),
  ;

  private final int value;

  private AchievementType(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  /**
   * An unknown code such as 9 throws IllegalArgumentException rather than mapping to Unknown.
   */
  public static AchievementType fromInt(int value) {
    for (AchievementType field : AchievementType.values()) {
      if (field.getValue() == value) {
        return field;
      }
    }
    throw new IllegalArgumentException("Invalid value: " + value);
  }
}

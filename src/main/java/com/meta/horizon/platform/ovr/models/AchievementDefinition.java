package com.meta.horizon.platform.ovr.models;

import com.meta.horizon.platform.ovr.enums.AchievementType;

/**
 * Defines the target and type for the achievement with the given name.
 */
public class AchievementDefinition {
  private static final String TAG = "AchievementDefinition";
  private AchievementType type;
  private String name;
  private long bitfieldLength;
  private long target;

  /**
   * Reads every field from the native object up front. The getters only return these copies and
   * never call back into native code.
   */
  public AchievementDefinition(long c_ptr) {
    // The type arrives from native code as an int and is mapped through AchievementType.fromInt
    // before it is stored.
    type = AchievementType.fromInt(nativeGetType(c_ptr));
    name = nativeGetName(c_ptr);
    bitfieldLength = nativeGetBitfieldLength(c_ptr);
    target = nativeGetTarget(c_ptr);
  }

  /**
   * Type of achievement.
   */
  public AchievementType getType() {
    return type;
  }

  /**
   * Name of the achievement.
   */
  public String getName() {
    return name;
  }

  /**
   * Length of the packed field for a bitfield achievement.
   */
  public long getBitfieldLength() {
    return bitfieldLength;
  }

  /**
   * Count at which the achievement unlocks.
   */
  public long getTarget() {
    return target;
  }

  private static native int nativeGetType(long ptr);

  private static native String nativeGetName(long ptr);

  private static native long nativeGetBitfieldLength(long ptr);

  private static native long nativeGetTarget(long ptr);
}

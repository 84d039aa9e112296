package com.meta.horizon.platform.ovr.models;

/**
 * Response from updating achievements.
 */
public class AchievementUpdate {
  private static final String TAG = "AchievementUpdate";
  private boolean justUnlocked;
  private String name;

  /**
   * Both values are copied from the native object at construction, and no reference to the pointer
   * is kept afterwards.
   */
  public AchievementUpdate(long c_ptr) {
    justUnlocked = nativeGetJustUnlocked(c_ptr);
    name = nativeGetName(c_ptr);
  }

  /**
   * If true, this achievement was just unlocked.
   */
  public boolean getJustUnlocked() {
    return justUnlocked;
  }

  /**
   * The name of the achievement.
   */
  public String getName() {
    return name;
  }

  private static native boolean nativeGetJustUnlocked(long ptr);

  private static native String nativeGetName(long ptr);
}

package com.meta.horizon.platform.ovr.models;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;

/**
 * Progress made towards a specific achievement given a UserID.
 */
public class AchievementProgress {
  private static final String TAG = "AchievementProgress";
  private String bitfield;
  private long count;
  private boolean isUnlocked;
  private String name;
  private LocalDateTime unlockTime;

  public AchievementProgress(long c_ptr) {
    bitfield = nativeGetBitfield(c_ptr);
    count = nativeGetCount(c_ptr);
    isUnlocked = nativeGetIsUnlocked(c_ptr);
    name = nativeGetName(c_ptr);
    long s = nativeGetUnlockTime(c_ptr);
    // The native value is whole seconds since the Unix epoch. It is added to midnight UTC at the
    // epoch, and then the zone is dropped, so the result is a UTC wall-clock time. For example,
    // 86400 gives exactly one day after the epoch. A value of 0 gives the epoch itself, not null.
    unlockTime = ZonedDateTime.of(1970, 1, 1, 0, 0, 0, 0, ZoneId.of("UTC")).plusSeconds(s).toLocalDateTime();
  }

  /**
   * Packed bitfield, if achievement type is Bitfield.
   */
  public String getBitfield() {
    return bitfield;
  }

  /**
   * Current count, if achievement has a target defined.
   */
  public long getCount() {
    return count;
  }

  /**
   * Whether this achievement is unlocked.
   */
  public boolean getIsUnlocked() {
    return isUnlocked;
  }

  /**
   * The name of the achievement.
   */
  public String getName() {
    return name;
  }

  /**
   * The time this achievement was unlocked.
   */
  public LocalDateTime getUnlockTime() {
    return unlockTime;
  }

  private static native String nativeGetBitfield(long ptr);

  private static native long nativeGetCount(long ptr);

  private static native boolean nativeGetIsUnlocked(long ptr);

  private static native String nativeGetName(long ptr);

  private static native long nativeGetUnlockTime(long ptr);
}

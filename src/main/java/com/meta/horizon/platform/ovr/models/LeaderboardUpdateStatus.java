/*
 * Reports a leaderboard update as a did-update flag plus an array of updated challenge ids, both
 * read from the native handle in the constructor.
 */
package com.meta.horizon.platform.ovr.models;

@SuppressWarnings("unused")
public class LeaderboardUpdateStatus {
  private static final String TAG = "LeaderboardUpdateStatus";
  private boolean didUpdate;
  private long[] updatedChallengeIds;
  public LeaderboardUpdateStatus(long handle) {
    didUpdate = LeaderboardUpdateStatus.nativeGetDidUpdate(handle);
    updatedChallengeIds = LeaderboardUpdateStatus.nativeGetUpdatedChallengeIds(handle);
  }
  public boolean getDidUpdate () {
    return this.didUpdate;
  }
  /**
   * Returns the stored array itself, so callers share it with this object.
   */
  public long[] getUpdatedChallengeIds () {
    return this.updatedChallengeIds;
  }
  private static native boolean nativeGetDidUpdate(long handle);
  private static native long[] nativeGetUpdatedChallengeIds(long handle);
}

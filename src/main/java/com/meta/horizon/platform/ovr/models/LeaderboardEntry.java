/*
 * Snapshots one leaderboard entry from a native handle: scores, rank, id, extra bytes, an optional
 * supplementary metric, the user, and a timestamp that arrives as epoch seconds. The constructor
 * does every native read, so the getters only return cached values.
 */
package com.meta.horizon.platform.ovr.models;

import java.time.ZoneId;
import java.time.ZonedDateTime;

@SuppressWarnings("unused")
public class LeaderboardEntry {
  private static final String TAG = "LeaderboardEntry";
  private String displayScore;
  private byte[] extraData;
  private long id;
  private int rank;
  private long score;
  private com.meta.horizon.platform.ovr.models.SupplementaryMetric supplementaryMetric;
  private java.time.LocalDateTime timestamp;
  private com.meta.horizon.platform.ovr.models.User user;
  public LeaderboardEntry(long handle) {
    displayScore = LeaderboardEntry.nativeGetDisplayScore(handle);
    extraData = LeaderboardEntry.nativeGetExtraData(handle);
    id = LeaderboardEntry.nativeGetID(handle);
    rank = LeaderboardEntry.nativeGetRank(handle);
    score = LeaderboardEntry.nativeGetScore(handle);
    long handle_supplementaryMetric = LeaderboardEntry.nativeGetSupplementaryMetric(handle);
    // A zero handle means the entry has no supplementary metric, so the field stays null and its
    // getter returns null.
    if (handle_supplementaryMetric == 0) {
      this.supplementaryMetric = null;
    } else {
      this.supplementaryMetric = new com.meta.horizon.platform.ovr.models.SupplementaryMetric(handle_supplementaryMetric);
    }
    long epochSecondsTimestamp = LeaderboardEntry.nativeGetTimestamp(handle);
    // The seconds are added to midnight at the start of the UTC epoch and the zone is then
    // dropped, so the result reads as UTC wall-clock time. For example, 90 gives one minute thirty
    // seconds past that midnight, and a negative value moves before it.
    timestamp = ZonedDateTime.of(1970, 1, 1, 0, 0, 0, 0, ZoneId.of("UTC")).plusSeconds(epochSecondsTimestamp).toLocalDateTime();
    long handle_user = LeaderboardEntry.nativeGetUser(handle);
    this.user = new com.meta.horizon.platform.ovr.models.User(handle_user);
  }
  public String getDisplayScore () {
    return this.displayScore;
  }
  /**
   * Returns the array read at construction itself, not a copy, so changes a caller makes to it
   * show up in later calls.
   */
  public byte[] getExtraData () {
    return this.extraData;
  }
  public long getID () {
    return this.id;
  }
  public int getRank () {
    return this.rank;
  }
  public long getScore () {
    return this.score;
  }
  public com.meta.horizon.platform.ovr.models.SupplementaryMetric getSupplementaryMetric () {
    return this.supplementaryMetric;
  }
  public java.time.LocalDateTime getTimestamp () {
    return this.timestamp;
  }
  public com.meta.horizon.platform.ovr.models.User getUser () {
    return this.user;
  }
  private static native String nativeGetDisplayScore(long handle);
  private static native byte[] nativeGetExtraData(long handle);
  private static native long nativeGetID(long handle);
  private static native int nativeGetRank(long handle);
  private static native long nativeGetScore(long handle);
  private static native long nativeGetSupplementaryMetric(long handle);
  private static native long nativeGetTimestamp(long handle);
  private static native long nativeGetUser(long handle);
}

/*
 * Copies one challenge entry out of a native handle. It keeps the score, rank, display text and
 * opaque extra bytes, turns an epoch-second timestamp into a UTC LocalDateTime, and wraps the
 * entry's user as a User.
 */
package com.meta.horizon.platform.ovr.models;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;

public class ChallengeEntry {

  private static final String TAG = "ChallengeEntry";
  private String displayScore;
  private byte[] extraData;
  private long id;
  private int rank;
  private long score;
  private LocalDateTime timestamp;
  private User user;

  public String getDisplayScore() {
    return displayScore;
  }

  /**
   * Returns the stored array itself, so changes made by one caller are seen by later callers of
   * this getter.
   */
  public byte[] getExtraData() {
    return extraData;
  }

  public long getID() {
    return id;
  }

  public int getRank() {
    return rank;
  }

  public long getScore() {
    return score;
  }

  public LocalDateTime getTimestamp() {
    return timestamp;
  }

  public User getUser() {
    return user;
  }

  public ChallengeEntry(long handle) {
    this.displayScore = nativeGetDisplayScore(handle);

    this.extraData = nativeGetExtraData(handle);

    this.id = nativeGetID(handle);

    this.rank = nativeGetRank(handle);

    this.score = nativeGetScore(handle);

    {
      // The value is seconds since 1970-01-01 UTC, kept as UTC wall-clock time without a zone; for
      // example, 90061 becomes 1970-01-02T01:01:01.
      long v = nativeGetTimestamp(handle);
      this.timestamp =
          ZonedDateTime.of(1970, 01, 01, 00, 00, 00, 0, ZoneId.of("UTC"))
              .plusSeconds(v)
              .toLocalDateTime();
    }

    {
      long v = nativeGetUser(handle);
      // The user handle goes to the User constructor with no zero check, so getUser never returns
      // null for an object built here.
      this.user = new User(v);
    }
  }

  private static native String nativeGetDisplayScore(long handle);

  private static native byte[] nativeGetExtraData(long handle);

  private static native long nativeGetID(long handle);

  private static native int nativeGetRank(long handle);

  private static native long nativeGetScore(long handle);

  private static native long nativeGetTimestamp(long handle);

  private static native long nativeGetUser(long handle);
}

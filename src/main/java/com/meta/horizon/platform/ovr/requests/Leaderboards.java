package com.meta.horizon.platform.ovr.requests;

import android.util.Log;

import com.meta.horizon.platform.ovr.Core;
import com.meta.horizon.platform.ovr.enums.LeaderboardFilterType;
import com.meta.horizon.platform.ovr.enums.LeaderboardStartAt;
import com.meta.horizon.platform.ovr.models.LeaderboardArray;
import com.meta.horizon.platform.ovr.models.LeaderboardEntryArray;

/**
 * Static wrappers for leaderboard calls; each returns null rather than a Request when Core is not
 * initialized.
 */
public class Leaderboards {

  private static String TAG = "Leaderboards";

  private Leaderboards() {}

  private static native long nativeGet(String leaderboardName);

  private static native long nativeGetEntries(
      String leaderboardName, int limit, int filter, int startAt);

  private static native long nativeGetEntriesAfterRank(
      String leaderboardName, int limit, long afterRank);

  private static native long nativeGetEntriesByIds(
      String leaderboardName, int limit, int startAt, long[] ids);

  private static native long nativeWriteEntry(
      String leaderboardName, long score, byte[] extraData, boolean forceUpdate);

  private static native long nativeWriteEntryWithSupplementaryMetric(
      String leaderboardName,
      long score,
      long supplementaryMetric,
      byte[] extraData,
      boolean forceUpdate);

  /** Retrieves the leaderboard with the specified name. */
  public static Request<LeaderboardArray> get(String leaderboardName) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<LeaderboardArray>(nativeGet(leaderboardName));
  }

  /**
   * Returns a page of up to the given limit of entries from the specified leaderboard, filtered and
   * positioned by the given options.
   */
  public static Request<LeaderboardEntryArray> getEntries(
      String leaderboardName,
      int limit,
      LeaderboardFilterType filter,
      LeaderboardStartAt startAt) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    // filter and startAt must be non-null: getValue() is called on each and a null throws
    // NullPointerException. Only their int values cross to native. limit is forwarded with no
    // range check.
    return new Request<LeaderboardEntryArray>(
        nativeGetEntries(leaderboardName, limit, filter.getValue(), startAt.getValue()));
  }

  /**
   * Returns entries from a given Leaderboard. The page returned will contain up to the limit of
   * entries starting from the subsequent rank, post the afterRank provided.
   */
  public static Request<LeaderboardEntryArray> getEntriesAfterRank(
      String leaderboardName, int limit, long afterRank) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    // limit and afterRank reach native unchanged; nothing here rejects negative values.
    return new Request<LeaderboardEntryArray>(
        nativeGetEntriesAfterRank(leaderboardName, limit, afterRank));
  }

  /** Retrieves entries based on the provided leaderboard name and user IDs. */
  public static Request<LeaderboardEntryArray> getEntriesByIds(
      String leaderboardName,
      int limit,
      LeaderboardStartAt startAt,
      long[] ids) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    // startAt must be non-null for its getValue() call; ids and limit are forwarded as given.
    return new Request<LeaderboardEntryArray>(
        nativeGetEntriesByIds(leaderboardName, limit, startAt.getValue(), ids));
  }

  /** Writes a score entry to the specified leaderboard. */
  public static Request<Boolean> writeEntry(
      String leaderboardName,
      long score,
      byte[] extraData,
      boolean forceUpdate) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    // score, extraData and forceUpdate are only forwarded; no logic in this class depends on them.
    return new Request<Boolean>(
        nativeWriteEntry(leaderboardName, score, extraData, forceUpdate));
  }

  /**
   * Writes a score entry with a supplementary metric in addition to the main score, but is
   * otherwise identical to writeEntry.
   */
  public static Request<Boolean> writeEntryWithSupplementaryMetric(
      String leaderboardName,
      long score,
      long supplementaryMetric,
      byte[] extraData,
      boolean forceUpdate) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    // Same forwarding as writeEntry, with supplementaryMetric passed alongside the score.
    return new Request<Boolean>(
        nativeWriteEntryWithSupplementaryMetric(
            leaderboardName, score, supplementaryMetric, extraData, forceUpdate));
  }
}

package com.meta.horizon.platform.ovr.requests;

import android.util.Log;

import com.meta.horizon.platform.ovr.Core;
import com.meta.horizon.platform.ovr.enums.LeaderboardFilterType;
import com.meta.horizon.platform.ovr.enums.LeaderboardStartAt;
import com.meta.horizon.platform.ovr.models.Challenge;
import com.meta.horizon.platform.ovr.models.ChallengeArray;
import com.meta.horizon.platform.ovr.models.ChallengeEntryArray;
import com.meta.horizon.platform.ovr.options.ChallengeOptions;

/**
 * Every request method logs and returns null when the platform is not initialized, so results must
 * be null-checked before use.
 */
public class Challenges {
  private static String TAG = "Challenges";

  private Challenges() {}

  /**
   * Creates a new challenge.
   *
   * @param leaderboardName The name of the leaderboard associated with this challenge.
   */
  public static Request<Challenge> create(String leaderboardName, ChallengeOptions options) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    // options must be non-null on an initialized platform, because its handle is read
    // unconditionally for the native call.
    return new Request<Challenge>(nativeCreate(leaderboardName, options.getHandle()));
  }

  /**
   * Declines a challenge invite.
   *
   * @param challengeID The challenge ID.
   */
  public static Request<Challenge> declineInvite(long challengeID) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<Challenge>(nativeDeclineInvite(challengeID));
  }

  /**
   * Deletes a challenge.
   *
   * @param challengeID The challenge ID.
   */
  public static Request delete(long challengeID) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    // Returns a raw Request; no payload type is declared for deletion.
    return new Request(nativeDelete(challengeID));
  }

  /**
   * Gets a specified challenge.
   *
   * @param challengeID The challenge ID.
   */
  public static Request<Challenge> get(long challengeID) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<Challenge>(nativeGet(challengeID));
  }

  /**
   * Gets entries of a specific challenge.
   *
   * @param challengeID The challenge ID.
   * @param limit The requested number of entries to return.
   * @param filterType The options for challenge leaderboard filtering.
   * @param startAt The starting offset of the requested entries.
   */
  public static Request<ChallengeEntryArray> getEntries(
      long challengeID, int limit, LeaderboardFilterType filterType, LeaderboardStartAt startAt) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    // Both enums cross to native code as their int values, so a null filterType or startAt throws
    // NullPointerException. limit is passed through unchecked, including zero or negative values.
    return new Request<ChallengeEntryArray>(
        nativeGetEntries(challengeID, limit, filterType.getValue(), startAt.getValue()));
  }

  /**
   * Gets entries of a specific challenge after a specified rank.
   *
   * @param challengeID The challenge ID.
   * @param limit The requested number of entries to return.
   * @param afterRank The starting rank.
   */
  public static Request<ChallengeEntryArray> getEntriesAfterRank(
      long challengeID, int limit, long afterRank) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    // afterRank is a long while limit is an int. Neither is range-checked here.
    return new Request<ChallengeEntryArray>(
        nativeGetEntriesAfterRank(challengeID, limit, afterRank));
  }

  /**
   * Gets entries of a specific challenge for a given list of users.
   *
   * @param challengeID The challenge ID.
   * @param limit The requested number of entries to return per page.
   * @param startAt The starting offset of the requested entries.
   * @param userIds The IDs of the target users.
   */
  public static Request<ChallengeEntryArray> getEntriesByIds(
      long challengeID, int limit, LeaderboardStartAt startAt, long[] userIds) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    // userIds goes to native code as given, so a null or empty array is not rejected here. startAt
    // must be non-null because its int value is read.
    return new Request<ChallengeEntryArray>(
        nativeGetEntriesByIds(challengeID, limit, startAt.getValue(), userIds));
  }

  /**
   * Gets a list of challenges.
   *
   * @param options The options for filtering the result.
   * @param limit The max number of challenges to get.
   */
  public static Request<ChallengeArray> getList(ChallengeOptions options, int limit) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    // Argument order here is options then limit, unlike the entry getters, where limit follows the
    // challenge ID.
    return new Request<ChallengeArray>(nativeGetList(options.getHandle(), limit));
  }

  /**
   * Joins a challenge.
   *
   * @param challengeID The challenge ID.
   */
  public static Request<Challenge> join(long challengeID) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<Challenge>(nativeJoin(challengeID));
  }

  /**
   * Leaves a challenge.
   *
   * @param challengeID The challenge ID.
   */
  public static Request<Challenge> leave(long challengeID) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<Challenge>(nativeLeave(challengeID));
  }

  /**
   * Updates a challenge.
   *
   * @param challengeID The challenge ID.
   * @param options The options for updating the challenge.
   */
  public static Request<Challenge> updateInfo(long challengeID, ChallengeOptions options) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    // The same non-null options requirement as create applies.
    return new Request<Challenge>(nativeUpdateInfo(challengeID, options.getHandle()));
  }

  private static native long nativeCreate(String leaderboardName, long options);

  private static native long nativeDeclineInvite(long challengeID);

  private static native long nativeDelete(long challengeID);

  private static native long nativeGet(long challengeID);

  private static native long nativeGetEntries(
      long challengeID, int limit, int filterType, int startAt);

  private static native long nativeGetEntriesAfterRank(
      long challengeID, int limit, long afterRank);

  private static native long nativeGetEntriesByIds(
      long challengeID, int limit, int startAt, long[] userIds);

  private static native long nativeGetList(long options, int limit);

  private static native long nativeJoin(long challengeID);

  private static native long nativeLeave(long challengeID);

  private static native long nativeUpdateInfo(long challengeID, long options);
}

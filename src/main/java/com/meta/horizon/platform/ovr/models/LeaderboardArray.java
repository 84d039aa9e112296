/*
 * Turns a native leaderboard list into a Java list and supports paging. The constructor reads the
 * size, wraps each native element as a Leaderboard, and stores the next-page flag and URL.
 * getNextPage then uses that stored URL to build a request for the following page through Core.
 */
package com.meta.horizon.platform.ovr.models;

import com.meta.horizon.platform.ovr.Core;
import com.meta.horizon.platform.ovr.Message;
import com.meta.horizon.platform.ovr.requests.Request;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class LeaderboardArray {
  private static final String TAG = "LeaderboardArray";
  private long size;
  private List<com.meta.horizon.platform.ovr.models.Leaderboard> elements;
  private boolean hasNextPage;
  private String nextUrl;
  public LeaderboardArray(long handle) {
    long size = LeaderboardArray.nativeGetSize(handle);
    this.size = size;
    // The list is presized to size and filled in index order, so list element i comes from native
    // index i; a size of 0 leaves the list empty.
    this.elements = new ArrayList<com.meta.horizon.platform.ovr.models.Leaderboard>((int)size);
    for (int i = 0; i < size; ++i) {
      this.elements.add(new com.meta.horizon.platform.ovr.models.Leaderboard(LeaderboardArray.nativeGetElement(handle, i)));
    }
    hasNextPage = LeaderboardArray.nativeHasNextPage(handle);
    nextUrl = LeaderboardArray.nativeGetNextUrl(handle);
  }
  public List<com.meta.horizon.platform.ovr.models.Leaderboard> getElements() {
    return this.elements;
  }
  public boolean hasNextPage() {
    return this.hasNextPage;
  }
  /**
   * Logs and returns null when there is no next page or the platform is not initialized. The page
   * check runs first, so when there is no next page Core is never consulted.
   */
  public Request<com.meta.horizon.platform.ovr.models.LeaderboardArray> getNextPage() {
    if (!this.hasNextPage()) {
      android.util.Log.w(TAG, "LeaderboardArray has no next page");
      return null;
    }
    if (Core.isInitialized()) {
      return new Request<com.meta.horizon.platform.ovr.models.LeaderboardArray> (Core.httpGetWithMessageType(this.getNextUrl(), Message.MessageType.Leaderboard_GetNextLeaderboardArrayPage));
    } else {
      android.util.Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
  }
  public String getNextUrl() {
    return this.nextUrl;
  }
  public long getSize() {
    return this.size;
  }
  private static native long nativeGetElement(long handle, int index);
  private static native String nativeGetNextUrl(long handle);
  private static native long nativeGetSize(long handle);
  private static native boolean nativeHasNextPage(long handle);
}

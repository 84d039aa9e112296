/*
 * Turns a native page of leaderboard entries into a Java list, with paging in both directions. The
 * constructor reads the size, wraps each element as a LeaderboardEntry, and stores the next and
 * previous flags, both page URLs and a total count. getNextPage and getPreviousPage each turn the
 * matching stored URL into a request through Core, and each uses its own message type.
 */
package com.meta.horizon.platform.ovr.models;

import com.meta.horizon.platform.ovr.Core;
import com.meta.horizon.platform.ovr.Message;
import com.meta.horizon.platform.ovr.requests.Request;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class LeaderboardEntryArray {
  private static final String TAG = "LeaderboardEntryArray";
  private long size;
  private List<com.meta.horizon.platform.ovr.models.LeaderboardEntry> elements;
  private boolean hasNextPage;
  private boolean hasPreviousPage;
  private String nextUrl;
  private String previousUrl;
  private long totalCount;
  public LeaderboardEntryArray(long handle) {
    long size = LeaderboardEntryArray.nativeGetSize(handle);
    this.size = size;
    // The list is presized to size and filled in native index order. For a size of 2 it holds
    // entries built from indexes 0 and 1, and a size of 0 gives an empty list.
    this.elements = new ArrayList<com.meta.horizon.platform.ovr.models.LeaderboardEntry>((int)size);
    for (int i = 0; i < size; ++i) {
      this.elements.add(new com.meta.horizon.platform.ovr.models.LeaderboardEntry(LeaderboardEntryArray.nativeGetElement(handle, i)));
    }
    hasNextPage = LeaderboardEntryArray.nativeHasNextPage(handle);
    hasPreviousPage = LeaderboardEntryArray.nativeHasPreviousPage(handle);
    nextUrl = LeaderboardEntryArray.nativeGetNextUrl(handle);
    previousUrl = LeaderboardEntryArray.nativeGetPreviousUrl(handle);
    // Read as its own native value and stored apart from size; nothing in this class ties the two
    // together.
    totalCount = LeaderboardEntryArray.nativeGetTotalCount(handle);
  }
  public List<com.meta.horizon.platform.ovr.models.LeaderboardEntry> getElements() {
    return this.elements;
  }
  public boolean hasNextPage() {
    return this.hasNextPage;
  }
  /**
   * Returns null with a warning when there is no next page, and null with an error when Core is
   * not initialized. Otherwise the stored next URL goes to Core.httpGetWithMessageType, and the
   * result is wrapped in a Request.
   */
  public Request<com.meta.horizon.platform.ovr.models.LeaderboardEntryArray> getNextPage() {
    if (!this.hasNextPage()) {
      android.util.Log.w(TAG, "LeaderboardEntryArray has no next page");
      return null;
    }
    if (Core.isInitialized()) {
      return new Request<com.meta.horizon.platform.ovr.models.LeaderboardEntryArray> (Core.httpGetWithMessageType(this.getNextUrl(), Message.MessageType.Leaderboard_GetNextEntries));
    } else {
      android.util.Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
  }
  public boolean hasPreviousPage() {
    return this.hasPreviousPage;
  }
  /**
   * Mirrors getNextPage, but checks hasPreviousPage and uses the previous URL with the
   * previous-entries message type.
   */
  public Request<com.meta.horizon.platform.ovr.models.LeaderboardEntryArray> getPreviousPage() {
    if (!this.hasPreviousPage()) {
      android.util.Log.w(TAG, "LeaderboardEntryArray has no previous page");
      return null;
    }
    if (Core.isInitialized()) {
      return new Request<com.meta.horizon.platform.ovr.models.LeaderboardEntryArray> (Core.httpGetWithMessageType(this.getPreviousUrl(), Message.MessageType.Leaderboard_GetPreviousEntries));
    } else {
      android.util.Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
  }
  public String getNextUrl() {
    return this.nextUrl;
  }
  public String getPreviousUrl() {
    return this.previousUrl;
  }
  public long getSize() {
    return this.size;
  }
  public long getTotalCount () {
    return this.totalCount;
  }
  private static native long nativeGetElement(long handle, int index);
  private static native String nativeGetNextUrl(long handle);
  private static native String nativeGetPreviousUrl(long handle);
  private static native long nativeGetSize(long handle);
  private static native long nativeGetTotalCount(long handle);
  private static native boolean nativeHasNextPage(long handle);
  private static native boolean nativeHasPreviousPage(long handle);
}

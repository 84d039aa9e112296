package com.meta.horizon.platform.ovr.models;

import android.util.Log;

import com.meta.horizon.platform.ovr.Core;
import com.meta.horizon.platform.ovr.Message;
import com.meta.horizon.platform.ovr.requests.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * List of user achievement progress.
 */
public class AchievementProgressArray {
  private static final String TAG = "AchievementProgressArray";
  private List<AchievementProgress> elements;
  private long size;
  private boolean hasNextPage;
  private String nextUrl;

  /**
   * Size is read first because it sets both the list capacity and the index range 0 through size -
   * 1 used to fetch entries.
   */
  public AchievementProgressArray(long c_ptr) {
    size = nativeGetSize(c_ptr);
    elements = new ArrayList<>((int) size);
    for (int i = 0; i < size; i++) {
      // Each entry is converted immediately, including its unlock-time conversion, so the list
      // holds only copied values.
      elements.add(new AchievementProgress(nativeGetElement(c_ptr, i)));
    }

    // Paging state is stored once. getNextPage uses these fields rather than asking native code
    // again.
    hasNextPage = nativeHasNextPage(c_ptr);
    nextUrl = nativeGetNextUrl(c_ptr);
  }

  /**
   * The achievement progress entries.
   */
  public List<AchievementProgress> getElements() {
    return elements;
  }

  
  /**
   * Whether there is another page of data available.
   */
  public boolean hasNextPage() {
    return hasNextPage;
  }

  /**
   * Issues a new API request to retrieve the next page of objects.
   *
   * Note: a new request will only be capable if {@link #hasNextPage} is true.
   */
  public Request<AchievementProgressArray> getNextPage() {
    // Returns null, not a request, when there is no next page or the platform is uninitialized.
    // Callers must handle null.
    if (!hasNextPage()) {
      Log.w(TAG, "AchievementProgressArray has no next page");
      return null;
    }
    if (Core.isInitialized()) {
      return new Request(Core.httpGetWithMessageType(
          getNextUrl(),
          Message.MessageType.Achievements_GetNextAchievementProgressArrayPage));
    }
    Log.e(TAG, Core.PlatformUninitializedError);
    return null;
  }

  
  /**
   * Url for fetched the next page of the array.
   */
  public String getNextUrl() {
    return nextUrl;
  }

  /**
   * Total number of elements in array. May not equal array length if not all data was fetched.
   */
  public long getSize() {
    return size;
  }

  private static native long nativeGetSize(long ptr);

  private static native long nativeGetElement(long ptr, int index);

  private static native boolean nativeHasNextPage(long ptr);

  private static native String nativeGetNextUrl(long ptr);
}

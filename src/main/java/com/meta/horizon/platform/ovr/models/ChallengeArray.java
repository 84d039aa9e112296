/*
 * Holds one page of challenges read from a native handle and can request the neighbouring pages in
 * either direction. The constructor turns each element handle into a Challenge and copies both
 * paging flags, both URLs and the total count. getNextPage and getPreviousPage each check their
 * own flag and then Core initialization. If both pass, they wrap an HTTP GET of the stored URL in
 * a Request tagged with their own message type.
 */
package com.meta.horizon.platform.ovr.models;

import android.util.Log;

import com.meta.horizon.platform.ovr.Core;
import com.meta.horizon.platform.ovr.Message;
import com.meta.horizon.platform.ovr.requests.Request;

import java.util.ArrayList;
import java.util.List;

public class ChallengeArray {

  private static final String TAG = "ChallengeArray";
  private List<Challenge> elements;
  private boolean hasNextPage;
  private boolean hasPreviousPage;
  private String nextUrl;
  private String previousUrl;
  /**
   * Holds the number of elements in this page, which also sizes the list. totalCount is read
   * separately from the handle and is not checked against it.
   */
  private long size;
  private long totalCount;

  public List<Challenge> getElements() {
    return elements;
  }

  public boolean hasNextPage() {
    return hasNextPage;
  }

  public Request<ChallengeArray> getNextPage() {
    if (!this.hasNextPage()) {
      Log.w(TAG, "ChallengeArray has no next page");
      return null;
    }
    if (Core.isInitialized()) {
      return new Request<ChallengeArray>(
          Core.httpGetWithMessageType(
              this.getNextUrl(), Message.MessageType.Challenges_GetNextChallenges));
    } else {
      Log.e(TAG, Core.PlatformUninitializedError);
    }
    return null;
  }

  public boolean hasPreviousPage() {
    return hasPreviousPage;
  }

  /**
   * Mirrors getNextPage: it returns null with a warning when there is no previous page, and null
   * with an error when Core is not initialized. Otherwise it returns a request for previousUrl.
   */
  public Request<ChallengeArray> getPreviousPage() {
    if (!this.hasPreviousPage()) {
      Log.w(TAG, "ChallengeArray has no previous page");
      return null;
    }
    if (Core.isInitialized()) {
      return new Request<ChallengeArray>(
          Core.httpGetWithMessageType(
              this.getPreviousUrl(), Message.MessageType.Challenges_GetPreviousChallenges));
    } else {
      Log.e(TAG, Core.PlatformUninitializedError);
    }
    return null;
  }

  public String getNextUrl() {
    return nextUrl;
  }

  public String getPreviousUrl() {
    return previousUrl;
  }

  public long getSize() {
    return size;
  }

  public long getTotalCount() {
    return totalCount;
  }

  public ChallengeArray(long handle) {
    // Size is read first because it bounds the element loop. Element i is fetched for i from 0 to
    // size minus 1, so a size of 0 leaves an empty list rather than a null one.
    this.size = nativeGetSize(handle);
    this.elements = new ArrayList<Challenge>((int) this.size);
    for (int i = 0; i < this.size; i++) {
      this.elements.add(new Challenge(nativeGetElement(handle, i)));
    }

    this.hasNextPage = nativeHasNextPage(handle);

    this.hasPreviousPage = nativeHasPreviousPage(handle);

    this.nextUrl = nativeGetNextUrl(handle);

    this.previousUrl = nativeGetPreviousUrl(handle);

    this.totalCount = nativeGetTotalCount(handle);
  }

  private static native long nativeGetElement(long handle, int index);

  private static native String nativeGetNextUrl(long handle);

  private static native String nativeGetPreviousUrl(long handle);

  private static native long nativeGetSize(long handle);

  private static native long nativeGetTotalCount(long handle);

  private static native boolean nativeHasNextPage(long handle);

  private static native boolean nativeHasPreviousPage(long handle);
}

package com.meta.horizon.platform.ovr.models;

import android.util.Log;

import com.meta.horizon.platform.ovr.Core;
import com.meta.horizon.platform.ovr.Message;
import com.meta.horizon.platform.ovr.requests.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * List of application invites.
 */
public class ApplicationInviteArray {
  private static final String TAG = "ApplicationInviteArray";
  private List<ApplicationInvite> elements;
  private long size;
  private boolean hasNextPage;
  private String nextUrl;

  /**
   * Size is read first because it sets both the list capacity and the index range 0 through size -
   * 1 used to fetch invites.
   */
  public ApplicationInviteArray(long c_ptr) {
    size = nativeGetSize(c_ptr);
    elements = new ArrayList<>((int) size);
    for (int i = 0; i < size; i++) {
      // Each invite is built immediately, together with its nullable destination and recipient, so
      // the list holds copied values only.
      elements.add(new ApplicationInvite(nativeGetElement(c_ptr, i)));
    }

    // Paging state is stored once here, and getNextPage relies on these fields.
    hasNextPage = nativeHasNextPage(c_ptr);
    nextUrl = nativeGetNextUrl(c_ptr);
  }

  /**
   * The array of objects
   */
  public List<ApplicationInvite> getElements() {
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
  public Request<ApplicationInviteArray> getNextPage() {
    // Returns null when there is no next page or the platform is not initialized, so callers must
    // check before using the request.
    if (!hasNextPage()) {
      Log.w(TAG, "ApplicationInviteArray has no next page");
      return null;
    }
    if (Core.isInitialized()) {
      return new Request(Core.httpGetWithMessageType(
          getNextUrl(),
          Message.MessageType.GroupPresence_GetNextApplicationInviteArrayPage));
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

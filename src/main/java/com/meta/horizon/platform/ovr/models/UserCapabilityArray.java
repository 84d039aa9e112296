/*
 * Holds one page of user capabilities built from a native array handle. Each element is wrapped as
 * a UserCapability, then the next-page flag and URL are recorded. getNextPage uses that URL to
 * build a request for the following page, so paging needs no native handle after construction.
 */
package com.meta.horizon.platform.ovr.models;

import android.util.Log;

import com.meta.horizon.platform.ovr.Core;
import com.meta.horizon.platform.ovr.Message;
import com.meta.horizon.platform.ovr.requests.Request;

import java.util.ArrayList;
import java.util.List;

public class UserCapabilityArray {
  private static final String TAG = "UserCapabilityArray";

  private List<UserCapability> elements;


  private boolean hasNextPage;

  private String nextUrl;

  private long size;

  public UserCapabilityArray(long ptr) {
    long size_ptr = nativeGetSize(ptr);
    size = size_ptr;
    // Size is narrowed to int for the list capacity and the loop, while the full long is kept for
    // getSize.
    int size_int = (int) size_ptr;
    elements = new ArrayList<>(size_int);
    for (int i = 0; i < size_int; ++i) {
      long UserCapability_ptr = nativeGetElement(ptr, i);
      UserCapability userCapabilityElement = new UserCapability(UserCapability_ptr);
      elements.add(userCapabilityElement);
    }
    hasNextPage = nativeHasNextPage(ptr);
    nextUrl = nativeGetNextUrl(ptr);
  }

  public List<UserCapability> getElements() {
    return elements;
  }

  public boolean hasNextPage() {
    return hasNextPage;
  }

  /**
   * Both failure paths log and return null instead of throwing. There is a warning when no next
   * page exists, and an error with Core's uninitialized message when the platform is not set up.
   */
  public Request<UserCapabilityArray> getNextPage() {
    if (!hasNextPage()) {
      Log.w(TAG, "UserCapabilityArray has no next page");
      return null;
    }
    if (Core.isInitialized()) {
      return new Request<>(
          Core.httpGetWithMessageType(
              this.getNextUrl(), Message.MessageType.User_GetNextUserCapabilityArrayPage));
    }
    Log.e(TAG, Core.PlatformUninitializedError);
    return null;
  }

  public String getNextUrl() {
    return nextUrl;
  }

  public long getSize() {
    return size;
  }

  private static native long nativeGetElement(long ptr, int index);

  private static native String nativeGetNextUrl(long ptr);

  private static native long nativeGetSize(long ptr);

  private static native boolean nativeHasNextPage(long ptr);

}

/*
 * Holds one page of users built from a native array handle. The constructor wraps each element as
 * a User, then records whether another page exists and what its URL is. getNextPage turns that
 * stored URL into a request for the following page, so paging does not need the native handle
 * again.
 */
package com.meta.horizon.platform.ovr.models;

import android.util.Log;

import com.meta.horizon.platform.ovr.Core;
import com.meta.horizon.platform.ovr.Message;
import com.meta.horizon.platform.ovr.requests.Request;

import java.util.ArrayList;
import java.util.List;

public class UserArray {
  private static final String TAG = "UserArray";

  private List<User> elements;


  private boolean hasNextPage;

  private String nextUrl;

  private long size;

  public UserArray(long ptr) {
    long size_ptr = nativeGetSize(ptr);
    size = size_ptr;
    int size_int = (int) size_ptr;
    elements = new ArrayList<>(size_int);
    for (int i = 0; i < size_int; ++i) {
      long User_ptr = nativeGetElement(ptr, i);
      User userElement = new User(User_ptr);
      elements.add(userElement);
    }
    hasNextPage = nativeHasNextPage(ptr);
    nextUrl = nativeGetNextUrl(ptr);
  }

  public List<User> getElements() {
    return elements;
  }

  public boolean hasNextPage() {
    return hasNextPage;
  }

  /**
   * Logs and returns null when there is no next page or when Core is not initialized. Otherwise it
   * issues an HTTP GET on nextUrl, tagged with the next-user-page message type.
   */
  public Request<UserArray> getNextPage() {
    if (!hasNextPage()) {
      Log.w(TAG, "UserArray has no next page");
      return null;
    }
    if (Core.isInitialized()) {
      return new Request<>(
          Core.httpGetWithMessageType(
              this.getNextUrl(), Message.MessageType.User_GetNextUserArrayPage));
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

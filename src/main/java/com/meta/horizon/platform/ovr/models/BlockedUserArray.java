/*
 * Wraps one page of blocked users read from a native handle and can request the page after it. The
 * constructor copies every element and both paging fields out of the handle at once, so the
 * getters only return stored values. getNextPage then turns the stored next URL into a new Request
 * whose result arrives with the message type for the next blocked-user page.
 */
package com.meta.horizon.platform.ovr.models;

import android.util.Log;

import com.meta.horizon.platform.ovr.Core;
import com.meta.horizon.platform.ovr.Message;
import com.meta.horizon.platform.ovr.requests.Request;

import java.util.ArrayList;
import java.util.List;

public class BlockedUserArray {

  private static final String TAG = "BlockedUserArray";
  private List<BlockedUser> elements;
  private boolean hasNextPage;
  private String nextUrl;
  private long size;

  public List<BlockedUser> getElements() {
    return elements;
  }

  public boolean hasNextPage() {
    return hasNextPage;
  }

  /**
   * Returns null in two cases, each with a log line: a warning when this page has no successor,
   * and an error when Core is not initialized. Otherwise the request is built from nextUrl.
   */
  public Request<BlockedUserArray> getNextPage() {
    if (!this.hasNextPage()) {
      Log.w(TAG, "BlockedUserArray has no next page");
      return null;
    }
    if (Core.isInitialized()) {
      return new Request<BlockedUserArray>(
          Core.httpGetWithMessageType(
              this.getNextUrl(), Message.MessageType.User_GetNextBlockedUserArrayPage));
    } else {
      Log.e(TAG, Core.PlatformUninitializedError);
    }
    return null;
  }

  public String getNextUrl() {
    return nextUrl;
  }

  public long getSize() {
    return size;
  }

  public BlockedUserArray(long handle) {
    this.size = nativeGetSize(handle);
    this.elements = new ArrayList<BlockedUser>((int) this.size);
    for (int i = 0; i < this.size; i++) {
      this.elements.add(new BlockedUser(nativeGetElement(handle, i)));
    }

    this.hasNextPage = nativeHasNextPage(handle);

    this.nextUrl = nativeGetNextUrl(handle);
  }

  private static native long nativeGetElement(long handle, int index);

  private static native String nativeGetNextUrl(long handle);

  private static native long nativeGetSize(long handle);

  private static native boolean nativeHasNextPage(long handle);
}

/*
 * Wraps one page of viewers read from a native handle, turning each element handle into a
 * CowatchViewer and keeping the next-page flag and URL. getNextPage is the only way to move on. It
 * needs a true hasNextPage and an initialized Core, and otherwise logs and returns null.
 */
package com.meta.horizon.platform.ovr.models;

import android.util.Log;

import com.meta.horizon.platform.ovr.Core;
import com.meta.horizon.platform.ovr.Message;
import com.meta.horizon.platform.ovr.requests.Request;

import java.util.ArrayList;
import java.util.List;

public class CowatchViewerArray {

  private static final String TAG = "CowatchViewerArray";
  private List<CowatchViewer> elements;
  private boolean hasNextPage;
  private String nextUrl;
  private long size;

  public List<CowatchViewer> getElements() {
    return elements;
  }

  public boolean hasNextPage() {
    return hasNextPage;
  }

  public Request<CowatchViewerArray> getNextPage() {
    if (!this.hasNextPage()) {
      Log.w(TAG, "CowatchViewerArray has no next page");
      return null;
    }
    if (Core.isInitialized()) {
      return new Request<CowatchViewerArray>(
          Core.httpGetWithMessageType(
              this.getNextUrl(), Message.MessageType.Cowatching_GetNextCowatchViewerArrayPage));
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

  public CowatchViewerArray(long handle) {
    this.size = nativeGetSize(handle);
    this.elements = new ArrayList<CowatchViewer>((int) this.size);
    // Element handles are fetched by index from 0 up to size minus 1, so a size of 0 gives an
    // empty list rather than null.
    for (int i = 0; i < this.size; i++) {
      this.elements.add(new CowatchViewer(nativeGetElement(handle, i)));
    }

    this.hasNextPage = nativeHasNextPage(handle);

    this.nextUrl = nativeGetNextUrl(handle);
  }

  private static native long nativeGetElement(long handle, int index);

  private static native String nativeGetNextUrl(long handle);

  private static native long nativeGetSize(long handle);

  private static native boolean nativeHasNextPage(long handle);
}

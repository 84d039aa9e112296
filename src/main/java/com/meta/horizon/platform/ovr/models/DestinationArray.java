/*
 * Holds one page of destinations taken from a native handle and can request the following page.
 * Each element handle becomes a Destination in the constructor. getNextPage then issues an HTTP
 * GET of the stored next URL through Core and tags the result with the next-destination-page
 * message type.
 */
package com.meta.horizon.platform.ovr.models;

import android.util.Log;

import com.meta.horizon.platform.ovr.Core;
import com.meta.horizon.platform.ovr.Message;
import com.meta.horizon.platform.ovr.requests.Request;

import java.util.ArrayList;
import java.util.List;

public class DestinationArray {

  private static final String TAG = "DestinationArray";
  private List<Destination> elements;
  private boolean hasNextPage;
  private String nextUrl;
  private long size;

  public List<Destination> getElements() {
    return elements;
  }

  public boolean hasNextPage() {
    return hasNextPage;
  }

  /**
   * Can return null for two reasons: after a warning when no next page exists, or after an error
   * when Core is not initialized. A caller cannot tell the two apart from the return value alone.
   */
  public Request<DestinationArray> getNextPage() {
    if (!this.hasNextPage()) {
      Log.w(TAG, "DestinationArray has no next page");
      return null;
    }
    if (Core.isInitialized()) {
      return new Request<DestinationArray>(
          Core.httpGetWithMessageType(
              this.getNextUrl(), Message.MessageType.RichPresence_GetNextDestinationArrayPage));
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

  public DestinationArray(long handle) {
    this.size = nativeGetSize(handle);
    this.elements = new ArrayList<Destination>((int) this.size);
    for (int i = 0; i < this.size; i++) {
      this.elements.add(new Destination(nativeGetElement(handle, i)));
    }

    this.hasNextPage = nativeHasNextPage(handle);

    this.nextUrl = nativeGetNextUrl(handle);
  }

  private static native long nativeGetElement(long handle, int index);

  private static native String nativeGetNextUrl(long handle);

  private static native long nativeGetSize(long handle);

  private static native boolean nativeHasNextPage(long handle);
}

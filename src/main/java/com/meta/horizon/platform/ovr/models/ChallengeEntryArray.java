/*
 * Holds one page of challenge entries read from a native handle, with links to the pages before
 * and after it. The constructor wraps every element handle in a ChallengeEntry and stores the
 * paging flags, URLs and total count, and the handle is not used again afterwards. The two page
 * methods turn a stored URL into a Request whose result comes back with the matching next- or
 * previous-entries message type.
 */
package com.meta.horizon.platform.ovr.models;

import android.util.Log;

import com.meta.horizon.platform.ovr.Core;
import com.meta.horizon.platform.ovr.Message;
import com.meta.horizon.platform.ovr.requests.Request;

import java.util.ArrayList;
import java.util.List;

public class ChallengeEntryArray {

  private static final String TAG = "ChallengeEntryArray";
  private List<ChallengeEntry> elements;
  private boolean hasNextPage;
  private boolean hasPreviousPage;
  private String nextUrl;
  private String previousUrl;
  private long size;
  /**
   * Read through its own native getter; nothing in this class ties it to size.
   */
  private long totalCount;

  public List<ChallengeEntry> getElements() {
    return elements;
  }

  public boolean hasNextPage() {
    return hasNextPage;
  }

  /**
   * Returns null with a warning when hasNextPage is false, or null with an error when Core is not
   * initialized. Callers must check for null before using the request.
   */
  public Request<ChallengeEntryArray> getNextPage() {
    if (!this.hasNextPage()) {
      Log.w(TAG, "ChallengeEntryArray has no next page");
      return null;
    }
    if (Core.isInitialized()) {
      return new Request<ChallengeEntryArray>(
          Core.httpGetWithMessageType(
              this.getNextUrl(), Message.MessageType.Challenges_GetNextEntries));
    } else {
      Log.e(TAG, Core.PlatformUninitializedError);
    }
    return null;
  }

  public boolean hasPreviousPage() {
    return hasPreviousPage;
  }

  /**
   * Has the same two null cases as getNextPage, checked in the same order, but reads previousUrl
   * and tags the request as a previous-entries page.
   */
  public Request<ChallengeEntryArray> getPreviousPage() {
    if (!this.hasPreviousPage()) {
      Log.w(TAG, "ChallengeEntryArray has no previous page");
      return null;
    }
    if (Core.isInitialized()) {
      return new Request<ChallengeEntryArray>(
          Core.httpGetWithMessageType(
              this.getPreviousUrl(), Message.MessageType.Challenges_GetPreviousEntries));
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

  public ChallengeEntryArray(long handle) {
    this.size = nativeGetSize(handle);
    // The list is presized to size, and the loop fetches indices 0 through size minus 1. With a
    // size of 3 it makes three ChallengeEntry objects, from indices 0, 1 and 2.
    this.elements = new ArrayList<ChallengeEntry>((int) this.size);
    for (int i = 0; i < this.size; i++) {
      this.elements.add(new ChallengeEntry(nativeGetElement(handle, i)));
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

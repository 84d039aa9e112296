/*
 * Builds a Java List of SdkAccount from a native list handle, along with its paging flag and URL,
 * all read in the constructor.
 */
package com.meta.horizon.platform.ovr.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of SdkAccount read from the native handle at construction.
 */
public class SdkAccountArray {
  private static final String TAG = "SdkAccountArray";

  private List<SdkAccount> elements;
  private boolean hasNextPage;
  private String nextUrl;
  private long size;

  public SdkAccountArray(long ptr) {
    long size_ptr = nativeGetSize(ptr);
    size = size_ptr;
    // The loop runs over the count narrowed to int, while getSize reports the long as read. With a
    // count of 0, no element is fetched and the list is empty.
    int size_int = (int) size_ptr;
    elements = new ArrayList<>(size_int);
    for (int i = 0; i < size_int; ++i) {
      // Handles are fetched by index from 0 upward and wrapped immediately, which keeps the native
      // order.
      elements.add(new SdkAccount(nativeGetElement(ptr, i)));
    }
    // The paging data is read after the elements and only tells whether a further page exists and
    // its URL.
    hasNextPage = nativeHasNextPage(ptr);
    nextUrl = nativeGetNextUrl(ptr);
  }

  public List<SdkAccount> getElements() {
    return elements;
  }

  public boolean hasNextPage() {
    return hasNextPage;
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

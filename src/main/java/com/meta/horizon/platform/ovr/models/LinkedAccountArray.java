/*
 * Copies a native list of linked accounts into a Java list. The size is read first, then each
 * index from 0 up to size minus one is wrapped as a LinkedAccount in that order. There is no
 * paging, and getSize returns the native size as it was read.
 */
package com.meta.horizon.platform.ovr.models;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class LinkedAccountArray {
  private static final String TAG = "LinkedAccountArray";
  private long size;
  private List<com.meta.horizon.platform.ovr.models.LinkedAccount> elements;
  public LinkedAccountArray(long handle) {
    long size = LinkedAccountArray.nativeGetSize(handle);
    this.size = size;
    this.elements = new ArrayList<com.meta.horizon.platform.ovr.models.LinkedAccount>((int)size);
    for (int i = 0; i < size; ++i) {
      this.elements.add(new com.meta.horizon.platform.ovr.models.LinkedAccount(LinkedAccountArray.nativeGetElement(handle, i)));
    }
  }
  public List<com.meta.horizon.platform.ovr.models.LinkedAccount> getElements() {
    return this.elements;
  }
  public long getSize() {
    return this.size;
  }
  private static native long nativeGetElement(long handle, int index);
  private static native long nativeGetSize(long handle);
}

/*
 * Copies every element of a native array handle into a list of InstalledApplication objects;
 * unlike the other array wrappers here, it has no paging fields or page requests.
 */
package com.meta.horizon.platform.ovr.models;

import java.util.ArrayList;
import java.util.List;

public class InstalledApplicationArray {

  private static final String TAG = "InstalledApplicationArray";
  private List<InstalledApplication> elements;
  private long size;

  public List<InstalledApplication> getElements() {
    return elements;
  }

  public long getSize() {
    return size;
  }

  public InstalledApplicationArray(long handle) {
    this.size = nativeGetSize(handle);
    this.elements = new ArrayList<InstalledApplication>((int) this.size);
    // Indices run from 0 to size minus 1, so a size of 0 leaves an empty list.
    for (int i = 0; i < this.size; i++) {
      this.elements.add(new InstalledApplication(nativeGetElement(handle, i)));
    }
  }

  private static native long nativeGetElement(long handle, int index);

  private static native long nativeGetSize(long handle);
}

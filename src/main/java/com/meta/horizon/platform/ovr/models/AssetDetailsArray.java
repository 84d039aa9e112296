package com.meta.horizon.platform.ovr.models;

import java.util.ArrayList;
import java.util.List;

/**
 * List of data about asset files available for a given app.
 */
public class AssetDetailsArray {
  private static final String TAG = "AssetDetailsArray";
  private List<AssetDetails> elements;
  private long size;


  /**
   * Unlike the paged arrays, this list has no next-page data. All elements are fetched by index 0
   * through size - 1 at construction.
   */
  public AssetDetailsArray(long c_ptr) {
    size = nativeGetSize(c_ptr);
    elements = new ArrayList<>((int) size);
    for (int i = 0; i < size; i++) {
      elements.add(new AssetDetails(nativeGetElement(c_ptr, i)));
    }

  }

  /**
   * The array of objects.
   */
  public List<AssetDetails> getElements() {
    return elements;
  }
  /**
   * Total number of elements in array. May not equal array length if not all data was fetched.
   */
  public long getSize() {
    return size;
  }

  private static native long nativeGetSize(long ptr);

  private static native long nativeGetElement(long ptr, int index);
}

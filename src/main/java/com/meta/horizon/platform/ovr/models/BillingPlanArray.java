package com.meta.horizon.platform.ovr.models;

import java.util.ArrayList;
import java.util.List;

public class BillingPlanArray {
  private static final String TAG = "BillingPlanArray";
  private List<BillingPlan> elements;
  private long size;


  /**
   * This list is not paged. All plans are read by index 0 through size - 1 at construction, and
   * size also sets the list capacity.
   */
  public BillingPlanArray(long c_ptr) {
    size = nativeGetSize(c_ptr);
    elements = new ArrayList<>((int) size);
    for (int i = 0; i < size; i++) {
      elements.add(new BillingPlan(nativeGetElement(c_ptr, i)));
    }

  }

  /**
   * The array of objects.
   */
  public List<BillingPlan> getElements() {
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

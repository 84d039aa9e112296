/*
 * Copies an id and a metric value out of a native handle at construction, so the getters never
 * touch the handle again.
 */
package com.meta.horizon.platform.ovr.models;

public class SupplementaryMetric {
  private static final String TAG = "SupplementaryMetric";


  private long id;

  private long metric;


  public SupplementaryMetric(long ptr) {
    id = nativeGetID(ptr);
    metric = nativeGetMetric(ptr);
  }

  public long getID() {
    return id;
  }

  public long getMetric() {
    return metric;
  }

  private static native long nativeGetID(long ptr);

  private static native long nativeGetMetric(long ptr);

}

/*
 * Pairs a viewer id with a data string, both read once from a native handle when the object is
 * built.
 */
package com.meta.horizon.platform.ovr.models;

public class CowatchViewer {

  private static final String TAG = "CowatchViewer";
  private String data;
  private long id;

  public String getData() {
    return data;
  }

  public long getId() {
    return id;
  }

  public CowatchViewer(long handle) {
    this.data = nativeGetData(handle);

    this.id = nativeGetId(handle);
  }

  private static native String nativeGetData(long handle);

  private static native long nativeGetId(long handle);
}

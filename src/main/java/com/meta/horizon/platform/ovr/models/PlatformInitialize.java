package com.meta.horizon.platform.ovr.models;

/**
 * The result of the asynchronous initialization. Every field is copied from the native handle at construction.
 */
public class PlatformInitialize {
  private static final String TAG = "PlatformInitialize";

  private int result;

  public PlatformInitialize(long ptr) {
    result = nativeGetResult(ptr);
  }

  public int getResult() {
    return result;
  }

  private static native int nativeGetResult(long ptr);
}

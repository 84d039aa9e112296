package com.meta.horizon.platform.ovr.models;

/**
 * The registration of push notifications. Every field is copied from the native handle at construction.
 */
public class PushNotificationResult {
  private static final String TAG = "PushNotificationResult";

  private String id;

  public PushNotificationResult(long ptr) {
    id = nativeGetId(ptr);
  }

  public String getId() {
    return id;
  }

  private static native String nativeGetId(long ptr);
}

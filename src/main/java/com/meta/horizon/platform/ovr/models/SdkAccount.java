package com.meta.horizon.platform.ovr.models;

/**
 * An account the user has linked to the SDK. Every field is copied from the native handle at construction.
 */
public class SdkAccount {
  private static final String TAG = "SdkAccount";

  private String accountType;
  private long userId;

  public SdkAccount(long ptr) {
    accountType = nativeGetAccountType(ptr);
    userId = nativeGetUserId(ptr);
  }

  public String getAccountType() {
    return accountType;
  }

  public long getUserId() {
    return userId;
  }

  private static native String nativeGetAccountType(long ptr);

  private static native long nativeGetUserId(long ptr);
}

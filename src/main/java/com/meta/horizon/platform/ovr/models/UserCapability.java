/*
 * Copies a capability's name, description, enabled flag and reason code from a native handle
 * during construction, and serves them through plain getters.
 */
package com.meta.horizon.platform.ovr.models;

public class UserCapability {
  private static final String TAG = "UserCapability";


  private String description;

  private boolean isEnabled;

  private String name;

  private String reasonCode;


  /**
   * All four reads use the same handle, which is not kept once this constructor returns.
   */
  public UserCapability(long ptr) {
    description = nativeGetDescription(ptr);
    isEnabled = nativeGetIsEnabled(ptr);
    name = nativeGetName(ptr);
    reasonCode = nativeGetReasonCode(ptr);
  }

  public String getDescription() {
    return description;
  }

  public boolean getIsEnabled() {
    return isEnabled;
  }

  public String getName() {
    return name;
  }

  public String getReasonCode() {
    return reasonCode;
  }

  private static native String nativeGetDescription(long ptr);

  private static native boolean nativeGetIsEnabled(long ptr);

  private static native String nativeGetName(long ptr);

  private static native String nativeGetReasonCode(long ptr);

}

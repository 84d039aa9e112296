/*
 * Copies a single proof string out of a native handle at construction for later reads.
 */
package com.meta.horizon.platform.ovr.models;

public class UserProof {
  private static final String TAG = "UserProof";


  private String value;


  public UserProof(long ptr) {
    value = nativeGetValue(ptr);
  }

  public String getValue() {
    return value;
  }

  private static native String nativeGetValue(long ptr);

}

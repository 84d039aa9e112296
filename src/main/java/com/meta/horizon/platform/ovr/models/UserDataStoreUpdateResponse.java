/*
 * Holds the success flag read once from a native update-response handle when the object is
 * constructed.
 */
package com.meta.horizon.platform.ovr.models;

public class UserDataStoreUpdateResponse {
  private static final String TAG = "UserDataStoreUpdateResponse";


  private boolean success;


  public UserDataStoreUpdateResponse(long ptr) {
    success = nativeGetSuccess(ptr);
  }

  public boolean getSuccess() {
    return success;
  }

  private static native boolean nativeGetSuccess(long ptr);

}

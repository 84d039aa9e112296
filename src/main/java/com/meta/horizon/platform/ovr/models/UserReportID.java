/*
 * A deprecated wrapper that reads a cancel flag and an id from a native report handle once, in the
 * constructor, and exposes both through getters.
 */
package com.meta.horizon.platform.ovr.models;

@Deprecated
public class UserReportID {
  private static final String TAG = "UserReportID";


  private boolean didCancel;

  private long id;


  public UserReportID(long ptr) {
    didCancel = nativeGetDidCancel(ptr);
    id = nativeGetID(ptr);
  }

  public boolean getDidCancel() {
    return didCancel;
  }

  public long getID() {
    return id;
  }

  private static native boolean nativeGetDidCancel(long ptr);

  private static native long nativeGetID(long ptr);

}

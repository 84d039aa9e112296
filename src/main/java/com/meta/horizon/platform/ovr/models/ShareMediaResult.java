/*
 * Wraps a native share result handle by reading its status once in the constructor and mapping
 * that int to a ShareMediaStatus enum for the getter.
 */
package com.meta.horizon.platform.ovr.models;

import com.meta.horizon.platform.ovr.enums.ShareMediaStatus;

public class ShareMediaResult {
  private static final String TAG = "ShareMediaResult";


  private ShareMediaStatus status;


  public ShareMediaResult(long ptr) {
    status = ShareMediaStatus.fromInt(nativeGetStatus(ptr));
  }

  public ShareMediaStatus getStatus() {
    return status;
  }

  private static native int nativeGetStatus(long ptr);

}

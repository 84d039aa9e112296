package com.meta.horizon.platform.ovr.models;

/**
 * The user's answer to the rejoin dialog. Every field is copied from the native handle at construction.
 */
public class RejoinDialogResult {
  private static final String TAG = "RejoinDialogResult";

  private boolean rejoinSelected;

  public RejoinDialogResult(long ptr) {
    rejoinSelected = nativeGetRejoinSelected(ptr);
  }

  public boolean getRejoinSelected() {
    return rejoinSelected;
  }

  private static native boolean nativeGetRejoinSelected(long ptr);
}

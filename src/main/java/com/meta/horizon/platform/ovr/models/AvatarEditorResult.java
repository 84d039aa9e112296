package com.meta.horizon.platform.ovr.models;

/**
 * A wrapper for the result of launching the avatar editor.
 */
public class AvatarEditorResult {
  private static final String TAG = "AvatarEditorResult";
  private boolean requestSent;

  /**
   * Only records whether the launch request went out. The editor's own outcome is not reported
   * here.
   */
  public AvatarEditorResult(long c_ptr) {
    requestSent = nativeGetRequestSent(c_ptr);
  }

  /**
   * Whether the request was sent, i.e., the avatar editor was launched.
   */
  public boolean getRequestSent() {
    return requestSent;
  }

  private static native boolean nativeGetRequestSent(long ptr);
}

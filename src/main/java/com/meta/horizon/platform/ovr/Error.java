/*
 * Wraps a native error pointer; each getter passes that pointer to a native call to read the code,
 * HTTP code, message or displayable message.
 */
package com.meta.horizon.platform.ovr;

public class Error {
  private static final String TAG = "Error";
  /**
   * Handed unchanged to every native getter on each call.
   */
  public final long ptr;

  public Error(long ptr) {
    this.ptr = ptr;
  }

  public int getCode() {
    return nativeGetCode(this.ptr);
  }

  public int getHttpCode() {
    return nativeGetHttpCode(this.ptr);
  }

  public String getMessage() {
    return nativeGetMessage(this.ptr);
  }

  public String getDisplayableMessage() {
    return nativeGetDisplayableMessage(this.ptr);
  }

  private static native int nativeGetCode(long ptr);

  private static native int nativeGetHttpCode(long ptr);

  private static native String nativeGetMessage(long ptr);

  private static native String nativeGetDisplayableMessage(long ptr);
}

/*
 * Stores one in-session flag, read once from a native handle and returned unchanged by
 * getInSession.
 */
package com.meta.horizon.platform.ovr.models;

public class CowatchingState {

  private static final String TAG = "CowatchingState";
  private boolean inSession;

  public boolean getInSession() {
    return inSession;
  }

  public CowatchingState(long handle) {
    this.inSession = nativeGetInSession(handle);
  }

  private static native boolean nativeGetInSession(long handle);
}

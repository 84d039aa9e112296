/*
 * Holds the result of an unblock flow, a cancel flag and an unblocked flag. Both are copied from
 * the native handle in the constructor and returned unchanged by the getters.
 */
package com.meta.horizon.platform.ovr.models;

@SuppressWarnings("unused")
public class LaunchUnblockFlowResult {
  private static final String TAG = "LaunchUnblockFlowResult";
  private boolean didCancel;
  private boolean didUnblock;
  public LaunchUnblockFlowResult(long handle) {
    didCancel = LaunchUnblockFlowResult.nativeGetDidCancel(handle);
    didUnblock = LaunchUnblockFlowResult.nativeGetDidUnblock(handle);
  }
  public boolean getDidCancel () {
    return this.didCancel;
  }
  public boolean getDidUnblock () {
    return this.didUnblock;
  }
  private static native boolean nativeGetDidCancel(long handle);
  private static native boolean nativeGetDidUnblock(long handle);
}

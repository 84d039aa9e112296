/*
 * Holds the outcome of a block flow as two flags read from a native handle at construction, one
 * for whether the block happened and one for whether it was cancelled. The getters return the
 * cached flags.
 */
package com.meta.horizon.platform.ovr.models;

@SuppressWarnings("unused")
public class LaunchBlockFlowResult {
  private static final String TAG = "LaunchBlockFlowResult";
  private boolean didBlock;
  private boolean didCancel;
  public LaunchBlockFlowResult(long handle) {
    didBlock = LaunchBlockFlowResult.nativeGetDidBlock(handle);
    didCancel = LaunchBlockFlowResult.nativeGetDidCancel(handle);
  }
  public boolean getDidBlock () {
    return this.didBlock;
  }
  public boolean getDidCancel () {
    return this.didCancel;
  }
  private static native boolean nativeGetDidBlock(long handle);
  private static native boolean nativeGetDidCancel(long handle);
}

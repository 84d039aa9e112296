/*
 * Records how a friend request flow ended. The constructor reads from the native handle whether
 * the flow was cancelled and whether a request was sent, and the getters then serve both flags
 * from fields.
 */
package com.meta.horizon.platform.ovr.models;

@SuppressWarnings("unused")
public class LaunchFriendRequestFlowResult {
  private static final String TAG = "LaunchFriendRequestFlowResult";
  private boolean didCancel;
  private boolean didSendRequest;
  public LaunchFriendRequestFlowResult(long handle) {
    didCancel = LaunchFriendRequestFlowResult.nativeGetDidCancel(handle);
    didSendRequest = LaunchFriendRequestFlowResult.nativeGetDidSendRequest(handle);
  }
  public boolean getDidCancel () {
    return this.didCancel;
  }
  public boolean getDidSendRequest () {
    return this.didSendRequest;
  }
  private static native boolean nativeGetDidCancel(long handle);
  private static native boolean nativeGetDidSendRequest(long handle);
}

/*
 * Wraps the invited-user list of an invite panel flow: the constructor asks the native handle for
 * a user-array handle and builds a UserArray from it, which getInvitedUsers returns unchanged.
 */
package com.meta.horizon.platform.ovr.models;

@SuppressWarnings("unused")
public class LaunchInvitePanelFlowResult {
  private static final String TAG = "LaunchInvitePanelFlowResult";
  private com.meta.horizon.platform.ovr.models.UserArray invitedUsers;
  public LaunchInvitePanelFlowResult(long handle) {
    long handle_invitedUsers = LaunchInvitePanelFlowResult.nativeGetInvitedUsers(handle);
    this.invitedUsers = new com.meta.horizon.platform.ovr.models.UserArray(handle_invitedUsers);
  }
  public com.meta.horizon.platform.ovr.models.UserArray getInvitedUsers () {
    return this.invitedUsers;
  }
  private static native long nativeGetInvitedUsers(long handle);
}

/*
 * Wraps a native result handle, reading once in the constructor whether invites were sent and
 * caching that flag so the getter never calls native code.
 */
package com.meta.horizon.platform.ovr.models;

@SuppressWarnings("unused")
public class InvitePanelResultInfo {
  private static final String TAG = "InvitePanelResultInfo";
  private boolean invitesSent;
  public InvitePanelResultInfo(long handle) {
    invitesSent = InvitePanelResultInfo.nativeGetInvitesSent(handle);
  }
  public boolean getInvitesSent () {
    return this.invitesSent;
  }
  private static native boolean nativeGetInvitesSent(long handle);
}

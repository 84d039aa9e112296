package com.meta.horizon.platform.ovr.models;

/**
 * The invites that were sent. Every field is copied from the native handle at construction.
 */
public class SendInvitesResult {
  private static final String TAG = "SendInvitesResult";

  private ApplicationInviteArray invites;

  public SendInvitesResult(long ptr) {
    long invites_ptr = nativeGetInvites(ptr);
    invites = invites_ptr == 0L ? null : new ApplicationInviteArray(invites_ptr);
  }

  public ApplicationInviteArray getInvites() {
    return invites;
  }

  private static native long nativeGetInvites(long ptr);
}

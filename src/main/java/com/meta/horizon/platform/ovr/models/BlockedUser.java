package com.meta.horizon.platform.ovr.models;

/**
 * A user who has been blocked.
 */
public class BlockedUser {
  private static final String TAG = "BlockedUser";
  private long id;

  /**
   * Keeps only the blocked user's id, copied once from native code.
   */
  public BlockedUser(long c_ptr) {
    id = nativeGetId(c_ptr);
  }

  /**
   * The ID of the blocked user.
   */
  public long getId() {
    return id;
  }

  private static native long nativeGetId(long ptr);
}

package com.meta.horizon.platform.ovr.models;

/**
 * A user's id within an organization. Every field is copied from the native handle at construction.
 */
public class OrgScopedID {
  private static final String TAG = "OrgScopedID";

  private long id;

  public OrgScopedID(long ptr) {
    id = nativeGetId(ptr);
  }

  public long getId() {
    return id;
  }

  private static native long nativeGetId(long ptr);
}

package com.meta.horizon.platform.ovr.models;

/**
 * A party the user is in. Every field is copied from the native handle at construction.
 */
public class Party {
  private static final String TAG = "Party";

  private long id;
  private User leader;
  private UserArray users;

  public Party(long ptr) {
    id = nativeGetId(ptr);
    long leader_ptr = nativeGetLeader(ptr);
    leader = leader_ptr == 0L ? null : new User(leader_ptr);
    long users_ptr = nativeGetUsers(ptr);
    users = users_ptr == 0L ? null : new UserArray(users_ptr);
  }

  public long getId() {
    return id;
  }

  public User getLeader() {
    return leader;
  }

  public UserArray getUsers() {
    return users;
  }

  private static native long nativeGetId(long ptr);

  private static native long nativeGetLeader(long ptr);

  private static native long nativeGetUsers(long ptr);
}

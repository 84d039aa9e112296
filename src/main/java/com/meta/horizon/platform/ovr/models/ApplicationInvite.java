package com.meta.horizon.platform.ovr.models;

/**
 * Application invite record.
 */
public class ApplicationInvite {
  private static final String TAG = "ApplicationInvite";
  private Destination destination;
  private long id;
  private boolean isActive;
  private String lobbySessionId;
  private String matchSessionId;
  private User recipient;

  /**
   * Nested objects are wrapped only when native code returns a non-zero pointer.
   */
  public ApplicationInvite(long c_ptr) {
    long destination$ptr = nativeGetDestination(c_ptr);
    // A zero pointer means the invite has no destination, and getDestination then returns null.
    // Callers must check before use.
    if (destination$ptr == 0) {
      destination = null;
    } else {
      destination = new Destination(destination$ptr);
    }
    id = nativeGetID(c_ptr);
    isActive = nativeGetIsActive(c_ptr);
    lobbySessionId = nativeGetLobbySessionId(c_ptr);
    matchSessionId = nativeGetMatchSessionId(c_ptr);
    long recipient$ptr = nativeGetRecipient(c_ptr);
    // The recipient follows the same rule: a zero pointer gives a null User rather than a wrapper
    // around an empty native object.
    if (recipient$ptr == 0) {
      recipient = null;
    } else {
      recipient = new User(recipient$ptr);
    }
  }

  /**
   * Destination where the invite is sent to.
   */
  public Destination getDestination() {
    return destination;
  }

  /**
   * An id of the invite.
   */
  public long getID() {
    return id;
  }

  /**
   * Whether the invite is active.
   */
  public boolean getIsActive() {
    return isActive;
  }

  /**
   * The lobby session id of the invite.
   */
  public String getLobbySessionId() {
    return lobbySessionId;
  }

  /**
   * The match session id of the invite.
   */
  public String getMatchSessionId() {
    return matchSessionId;
  }

  /**
   * The recipient of the invite.
   */
  public User getRecipient() {
    return recipient;
  }

  private static native long nativeGetDestination(long ptr);

  private static native long nativeGetID(long ptr);

  private static native boolean nativeGetIsActive(long ptr);

  private static native String nativeGetLobbySessionId(long ptr);

  private static native String nativeGetMatchSessionId(long ptr);

  private static native long nativeGetRecipient(long ptr);
}

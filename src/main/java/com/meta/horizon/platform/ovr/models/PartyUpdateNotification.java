package com.meta.horizon.platform.ovr.models;

/**
 * A change to a party. Every field is copied from the native handle at construction.
 */
public class PartyUpdateNotification {
  private static final String TAG = "PartyUpdateNotification";

  private String action;
  private long partyId;
  private long senderId;

  public PartyUpdateNotification(long ptr) {
    action = nativeGetAction(ptr);
    partyId = nativeGetPartyId(ptr);
    senderId = nativeGetSenderId(ptr);
  }

  public String getAction() {
    return action;
  }

  public long getPartyId() {
    return partyId;
  }

  public long getSenderId() {
    return senderId;
  }

  private static native String nativeGetAction(long ptr);

  private static native long nativeGetPartyId(long ptr);

  private static native long nativeGetSenderId(long ptr);
}

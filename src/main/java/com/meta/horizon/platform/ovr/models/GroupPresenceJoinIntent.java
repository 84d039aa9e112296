/*
 * Holds the details of a join request read from a native handle: the destination API name, the
 * lobby and match session ids, and a deeplink message. Each is a string copied once in the
 * constructor and returned unchanged by its getter.
 */
package com.meta.horizon.platform.ovr.models;

public class GroupPresenceJoinIntent {

  private static final String TAG = "GroupPresenceJoinIntent";
  private String deeplinkMessage;
  private String destinationApiName;
  private String lobbySessionId;
  private String matchSessionId;

  public String getDeeplinkMessage() {
    return deeplinkMessage;
  }

  public String getDestinationApiName() {
    return destinationApiName;
  }

  public String getLobbySessionId() {
    return lobbySessionId;
  }

  public String getMatchSessionId() {
    return matchSessionId;
  }

  /**
   * Fields are read in declaration order, and the handle is not stored, so it is used only during
   * this call.
   */
  public GroupPresenceJoinIntent(long handle) {
    this.deeplinkMessage = nativeGetDeeplinkMessage(handle);

    this.destinationApiName = nativeGetDestinationApiName(handle);

    this.lobbySessionId = nativeGetLobbySessionId(handle);

    this.matchSessionId = nativeGetMatchSessionId(handle);
  }

  private static native String nativeGetDeeplinkMessage(long handle);

  private static native String nativeGetDestinationApiName(long handle);

  private static native String nativeGetLobbySessionId(long handle);

  private static native String nativeGetMatchSessionId(long handle);
}

/*
 * Holds the destination API name and the lobby and match session ids of a leave request, read from
 * a native handle. Unlike the join intent, it carries no deeplink message.
 */
package com.meta.horizon.platform.ovr.models;

public class GroupPresenceLeaveIntent {

  private static final String TAG = "GroupPresenceLeaveIntent";
  private String destinationApiName;
  private String lobbySessionId;
  private String matchSessionId;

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
   * All three strings are read here, and the handle is not kept afterwards.
   */
  public GroupPresenceLeaveIntent(long handle) {
    this.destinationApiName = nativeGetDestinationApiName(handle);

    this.lobbySessionId = nativeGetLobbySessionId(handle);

    this.matchSessionId = nativeGetMatchSessionId(handle);
  }

  private static native String nativeGetDestinationApiName(long handle);

  private static native String nativeGetLobbySessionId(long handle);

  private static native String nativeGetMatchSessionId(long handle);
}

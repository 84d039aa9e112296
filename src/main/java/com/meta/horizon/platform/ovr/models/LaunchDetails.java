/*
 * Snapshots launch details from a native handle. The constructor copies seven values, turns the
 * launch type from a native integer into a LaunchType, and wraps the user list in a UserArray only
 * when the native side gives a nonzero handle. The object keeps no handle, so every getter returns
 * what was read at construction and calls no native code.
 */
package com.meta.horizon.platform.ovr.models;

import com.meta.horizon.platform.ovr.enums.LaunchType;

@SuppressWarnings("unused")
public class LaunchDetails {
  private static final String TAG = "LaunchDetails";
  private String deeplinkMessage;
  private String destinationApiName;
  private String launchSource;
  private LaunchType launchType;
  private String lobbySessionID;
  private String matchSessionID;
  private String trackingID;
  private com.meta.horizon.platform.ovr.models.UserArray users;
  public LaunchDetails(long handle) {
    deeplinkMessage = LaunchDetails.nativeGetDeeplinkMessage(handle);
    destinationApiName = LaunchDetails.nativeGetDestinationApiName(handle);
    launchSource = LaunchDetails.nativeGetLaunchSource(handle);
    // The native side gives an integer, and LaunchType.fromInt maps it once here, so getLaunchType
    // returns the mapped value rather than the raw number.
    launchType = LaunchType.fromInt(LaunchDetails.nativeGetLaunchType(handle));
    lobbySessionID = LaunchDetails.nativeGetLobbySessionID(handle);
    matchSessionID = LaunchDetails.nativeGetMatchSessionID(handle);
    trackingID = LaunchDetails.nativeGetTrackingID(handle);
    long handle_users = LaunchDetails.nativeGetUsers(handle);
    // A zero handle stands for no user list, so users stays null and getUsers returns null;
    // callers must check for null before use.
    if (handle_users == 0) {
      this.users = null;
    } else {
      this.users = new com.meta.horizon.platform.ovr.models.UserArray(handle_users);
    }
  }
  public String getDeeplinkMessage () {
    return this.deeplinkMessage;
  }
  public String getDestinationApiName () {
    return this.destinationApiName;
  }
  public String getLaunchSource () {
    return this.launchSource;
  }
  public LaunchType getLaunchType () {
    return this.launchType;
  }
  public String getLobbySessionID () {
    return this.lobbySessionID;
  }
  public String getMatchSessionID () {
    return this.matchSessionID;
  }
  public String getTrackingID () {
    return this.trackingID;
  }
  public com.meta.horizon.platform.ovr.models.UserArray getUsers () {
    return this.users;
  }
  private static native String nativeGetDeeplinkMessage(long handle);
  private static native String nativeGetDestinationApiName(long handle);
  private static native String nativeGetLaunchSource(long handle);
  private static native int nativeGetLaunchType(long handle);
  private static native String nativeGetLobbySessionID(long handle);
  private static native String nativeGetMatchSessionID(long handle);
  private static native String nativeGetTrackingID(long handle);
  private static native long nativeGetUsers(long handle);
}

/*
 * Describes one leaderboard by its API name, its numeric id and an optional destination, all read
 * from a native handle when the object is constructed.
 */
package com.meta.horizon.platform.ovr.models;

@SuppressWarnings("unused")
public class Leaderboard {
  private static final String TAG = "Leaderboard";
  private String apiName;
  private com.meta.horizon.platform.ovr.models.Destination destination;
  private long id;
  public Leaderboard(long handle) {
    apiName = Leaderboard.nativeGetApiName(handle);
    long handle_destination = Leaderboard.nativeGetDestination(handle);
    // A zero destination handle means none is attached, so destination is left null and
    // getDestination returns null; otherwise a Destination is built from that handle.
    if (handle_destination == 0) {
      this.destination = null;
    } else {
      this.destination = new com.meta.horizon.platform.ovr.models.Destination(handle_destination);
    }
    id = Leaderboard.nativeGetID(handle);
  }
  public String getApiName () {
    return this.apiName;
  }
  public com.meta.horizon.platform.ovr.models.Destination getDestination () {
    return this.destination;
  }
  public long getID () {
    return this.id;
  }
  private static native String nativeGetApiName(long handle);
  private static native long nativeGetDestination(long handle);
  private static native long nativeGetID(long handle);
}

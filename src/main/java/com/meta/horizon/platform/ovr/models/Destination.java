/*
 * Describes a destination read from a native handle: an API name, a display name, a shareable URI
 * and a deeplink message, each copied once as a string in the constructor.
 */
package com.meta.horizon.platform.ovr.models;

public class Destination {

  private static final String TAG = "Destination";
  private String apiName;
  private String deeplinkMessage;
  private String displayName;
  private String shareableUri;

  public String getApiName() {
    return apiName;
  }

  public String getDeeplinkMessage() {
    return deeplinkMessage;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getShareableUri() {
    return shareableUri;
  }

  /**
   * The handle is not stored, so the object keeps no link to native data after construction, and
   * every getter returns a value fixed here.
   */
  public Destination(long handle) {
    this.apiName = nativeGetApiName(handle);

    this.deeplinkMessage = nativeGetDeeplinkMessage(handle);

    this.displayName = nativeGetDisplayName(handle);

    this.shareableUri = nativeGetShareableUri(handle);
  }

  private static native String nativeGetApiName(long handle);

  private static native String nativeGetDeeplinkMessage(long handle);

  private static native String nativeGetDisplayName(long handle);

  private static native String nativeGetShareableUri(long handle);
}

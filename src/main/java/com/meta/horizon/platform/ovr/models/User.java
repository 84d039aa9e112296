/*
 * Copies a native user handle into plain Java fields in a single constructor pass: display name,
 * id, image URLs, presence strings, a presence status enum and an optional ManagedInfo. Each
 * getter returns its stored copy, so the handle is only read during construction. ManagedInfo is
 * the only nested object, and it stays null when the native side reports no handle for it.
 */
package com.meta.horizon.platform.ovr.models;

import com.meta.horizon.platform.ovr.enums.UserPresenceStatus;

public class User {
  private static final String TAG = "User";


  private String displayName;

  private long id;

  private String imageURL;

  private ManagedInfo managedInfo;

  private String oculusID;

  private String presence;

  private String presenceDeeplinkMessage;

  private String presenceDestinationApiName;

  private String presenceLobbySessionId;

  private String presenceMatchSessionId;

  private UserPresenceStatus presenceStatus;

  private String smallImageUrl;


  /**
   * Each field is fetched by its own native call on the same handle, and the handle itself is not
   * kept after this constructor returns.
   */
  public User(long ptr) {
    displayName = nativeGetDisplayName(ptr);
    id = nativeGetID(ptr);
    imageURL = nativeGetImageURL(ptr);
    // A zero handle means the user has no managed info. The field is left null instead of being
    // wrapped, so callers of getManagedInfo must check for null.
    long managedInfo_ptr = nativeGetManagedInfo(ptr);
    if (managedInfo_ptr == 0L) {
      managedInfo = null;
    } else {
      managedInfo = new ManagedInfo(managedInfo_ptr);
    }
    oculusID = nativeGetOculusID(ptr);
    presence = nativeGetPresence(ptr);
    presenceDeeplinkMessage = nativeGetPresenceDeeplinkMessage(ptr);
    presenceDestinationApiName = nativeGetPresenceDestinationApiName(ptr);
    presenceLobbySessionId = nativeGetPresenceLobbySessionId(ptr);
    presenceMatchSessionId = nativeGetPresenceMatchSessionId(ptr);
    // Presence status arrives as an int and is converted through UserPresenceStatus.fromInt, as
    // the enum fields in the other models are.
    presenceStatus = UserPresenceStatus.fromInt(nativeGetPresenceStatus(ptr));
    smallImageUrl = nativeGetSmallImageUrl(ptr);
  }

  public String getDisplayName() {
    return displayName;
  }

  public long getID() {
    return id;
  }

  public String getImageURL() {
    return imageURL;
  }

  /**
   * Returns null when the user had no managed info handle at construction.
   */
  public ManagedInfo getManagedInfo() {
    return managedInfo;
  }

  public String getOculusID() {
    return oculusID;
  }

  public String getPresence() {
    return presence;
  }

  public String getPresenceDeeplinkMessage() {
    return presenceDeeplinkMessage;
  }

  public String getPresenceDestinationApiName() {
    return presenceDestinationApiName;
  }

  public String getPresenceLobbySessionId() {
    return presenceLobbySessionId;
  }

  public String getPresenceMatchSessionId() {
    return presenceMatchSessionId;
  }

  public UserPresenceStatus getPresenceStatus() {
    return presenceStatus;
  }

  public String getSmallImageUrl() {
    return smallImageUrl;
  }

  private static native String nativeGetDisplayName(long ptr);

  private static native long nativeGetID(long ptr);

  private static native String nativeGetImageURL(long ptr);

  private static native long nativeGetManagedInfo(long ptr);

  private static native String nativeGetOculusID(long ptr);

  private static native String nativeGetPresence(long ptr);

  private static native String nativeGetPresenceDeeplinkMessage(long ptr);

  private static native String nativeGetPresenceDestinationApiName(long ptr);

  private static native String nativeGetPresenceLobbySessionId(long ptr);

  private static native String nativeGetPresenceMatchSessionId(long ptr);

  private static native int nativeGetPresenceStatus(long ptr);

  private static native String nativeGetSmallImageUrl(long ptr);

}

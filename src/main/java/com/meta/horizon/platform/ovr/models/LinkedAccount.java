/*
 * Describes an account linked to a service provider: an access token, a user id, and a provider
 * value. The provider comes from native code as an integer and is mapped with
 * ServiceProvider.fromInt, and all three values are captured once at construction.
 */
package com.meta.horizon.platform.ovr.models;

import com.meta.horizon.platform.ovr.enums.ServiceProvider;

@SuppressWarnings("unused")
public class LinkedAccount {
  private static final String TAG = "LinkedAccount";
  private String accessToken;
  private ServiceProvider serviceProvider;
  private String userId;
  public LinkedAccount(long handle) {
    accessToken = LinkedAccount.nativeGetAccessToken(handle);
    serviceProvider = ServiceProvider.fromInt(LinkedAccount.nativeGetServiceProvider(handle));
    userId = LinkedAccount.nativeGetUserId(handle);
  }
  /**
   * The token is kept as a plain String field and handed back unchanged.
   */
  public String getAccessToken () {
    return this.accessToken;
  }
  public ServiceProvider getServiceProvider () {
    return this.serviceProvider;
  }
  public String getUserId () {
    return this.userId;
  }
  private static native String nativeGetAccessToken(long handle);
  private static native int nativeGetServiceProvider(long handle);
  private static native String nativeGetUserId(long handle);
}

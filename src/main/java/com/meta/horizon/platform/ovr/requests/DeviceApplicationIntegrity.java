/*
 * Requests an integrity token for a caller-supplied nonce through native code, returning a
 * String-typed Request, or null with a logged error when the platform core is uninitialized.
 */
package com.meta.horizon.platform.ovr.requests;

import android.util.Log;

import com.meta.horizon.platform.ovr.Core;

public class DeviceApplicationIntegrity {
  private static String TAG = "DeviceApplicationIntegrity";

  private DeviceApplicationIntegrity() {}

  public static Request<String> getIntegrityToken(String appNonce) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<String>(nativeGetIntegrityToken(appNonce));
  }

  private static native long nativeGetIntegrityToken(String appNonce);
}

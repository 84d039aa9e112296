/*
 * Registers the device and user for push notifications through one native call, returning a
 * Request typed with PushNotificationResult.
 */
package com.meta.horizon.platform.ovr.requests;

import android.util.Log;

import com.meta.horizon.platform.ovr.Core;
import com.meta.horizon.platform.ovr.models.PushNotificationResult;

public class PushNotification {

  private static String TAG = "PushNotification";

  private PushNotification() {}

  private static native long nativeRegister();

  /**
   * Registers the current device/user combination to receive push notifications.
   */
  public static Request<PushNotificationResult> register() {
    // An uninitialized platform yields a logged error and null instead of a Request.
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<PushNotificationResult>(nativeRegister());
  }
}

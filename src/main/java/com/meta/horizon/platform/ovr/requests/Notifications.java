/*
 * Marks one notification as read through a native call, returning a Request whose completion
 * message carries no typed payload.
 */
package com.meta.horizon.platform.ovr.requests;

import android.util.Log;

import com.meta.horizon.platform.ovr.Core;

public class Notifications {

  private static String TAG = "Notifications";

  private Notifications() {}

  private static native long nativeMarkAsRead(long notificationId);

  /** Marks the notification with the given ID as read. */
  public static Request markAsRead(long notificationId) {
    // Returns null when uninitialized, so callers must test before attaching callbacks.
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request(nativeMarkAsRead(notificationId));
  }
}

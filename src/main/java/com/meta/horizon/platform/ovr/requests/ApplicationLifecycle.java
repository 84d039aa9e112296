/*
 * Reads launch details, logs deeplink outcomes and registers launch-intent notification handlers,
 * and none of these methods check that the platform core is initialized.
 */
package com.meta.horizon.platform.ovr.requests;

import com.meta.horizon.platform.ovr.Message;
import com.meta.horizon.platform.ovr.enums.LaunchResult;
import com.meta.horizon.platform.ovr.models.LaunchDetails;

public class ApplicationLifecycle {
  private static String TAG = "ApplicationLifecycle";

  private ApplicationLifecycle() {}

  public static LaunchDetails getLaunchDetails() {
    // A zero handle becomes null rather than a LaunchDetails, so callers must null-check.
    long handle = nativeGetLaunchDetails();
    if (handle == 0) {
      return null;
    }
    return new LaunchDetails(handle);
  }

  /**
   * Runs directly with no Request, and the result enum is sent as its integer value.
   */
  public static void logDeeplinkResult(String deeplinkMessage, LaunchResult result) {
    nativeLogDeeplinkResult(deeplinkMessage, result.getValue());
  }

  public static void setLaunchIntentChangedNotificationCallbacks(
      Request.Handler<String> onMessage,
      Request.Handler<com.meta.horizon.platform.ovr.Error> onError) {
    Request.setNotificationCallback(
        Message.MessageType.Notification_ApplicationLifecycle_LaunchIntentChanged, onMessage, onError);
  }

  private static native long nativeGetLaunchDetails();

  private static native void nativeLogDeeplinkResult(String deeplinkMessage, int result);
}

/*
 * Sends a ReportRequestResponse to native code and registers handlers for the
 * report-button-pressed notification. The request method returns null and logs an error when the
 * platform core is not initialized.
 */
package com.meta.horizon.platform.ovr.requests;

import android.util.Log;

import com.meta.horizon.platform.ovr.Core;
import com.meta.horizon.platform.ovr.Message;
import com.meta.horizon.platform.ovr.enums.ReportRequestResponse;

public class AbuseReport {
  private static String TAG = "AbuseReport";

  private AbuseReport() {}

  /**
   * The enum goes to native code as its integer value, so a null response throws only after the
   * initialization check has passed.
   */
  public static Request reportRequestHandled(ReportRequestResponse response) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<>(nativeReportRequestHandled(response.getValue()));
  }

  public static void setReportButtonPressedNotificationCallbacks(
      Request.Handler<String> onMessage,
      Request.Handler<com.meta.horizon.platform.ovr.Error> onError) {
    Request.setNotificationCallback(
        Message.MessageType.Notification_AbuseReport_ReportButtonPressed, onMessage, onError);
  }

  private static native long nativeReportRequestHandled(int response);
}

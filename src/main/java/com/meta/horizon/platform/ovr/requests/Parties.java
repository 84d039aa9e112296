/*
 * Fetches the viewer's current party as a Request and registers handlers for party-update
 * notifications, which Request.handleMessage routes by message type when no pending request
 * matches the message's id.
 */
package com.meta.horizon.platform.ovr.requests;

import android.util.Log;

import com.meta.horizon.platform.ovr.Core;
import com.meta.horizon.platform.ovr.Error;
import com.meta.horizon.platform.ovr.Message;
import com.meta.horizon.platform.ovr.models.Party;
import com.meta.horizon.platform.ovr.models.PartyUpdateNotification;

public class Parties {

  private static String TAG = "Parties";

  private Parties() {}

  private static native long nativeGetCurrent();

  /** Fetches the Party for which the user is currently a member. */
  public static Request<Party> getCurrent() {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<Party>(nativeGetCurrent());
  }

  /**
   * Each call replaces the handlers stored for this notification type, and they run on the main
   * looper rather than the caller's thread.
   */
  public static void setPartyUpdateNotificationCallbacks(
      final Request.Handler<PartyUpdateNotification> callback,
      final Request.Handler<Error> errorCallback) {
    Request.setNotificationCallback(
        Message.MessageType.Notification_Party_PartyUpdate, callback, errorCallback);
  }
}

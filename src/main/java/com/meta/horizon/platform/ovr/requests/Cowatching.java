package com.meta.horizon.platform.ovr.requests;

import android.util.Log;

import com.meta.horizon.platform.ovr.Core;
import com.meta.horizon.platform.ovr.Message;
import com.meta.horizon.platform.ovr.models.CowatchViewerArray;
import com.meta.horizon.platform.ovr.models.CowatchViewerUpdate;
import com.meta.horizon.platform.ovr.models.CowatchingState;

/**
 * Request methods log and return null when the platform is not initialized. The notification
 * setters make no such check.
 */
public class Cowatching {
  private static String TAG = "Cowatching";

  private Cowatching() {}

  public static Request<String> getPresenterData() {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    // Presenter data comes back as a plain String payload, while viewer data comes back as a
    // CowatchViewerArray.
    return new Request<String>(nativeGetPresenterData());
  }

  public static Request<CowatchViewerArray> getViewersData() {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<CowatchViewerArray>(nativeGetViewersData());
  }

  public static Request<CowatchingState> isInSession() {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    // The payload type is CowatchingState, the same type the InSessionChanged notification
    // delivers.
    return new Request<CowatchingState>(nativeIsInSession());
  }

  /** Joins the current session. */
  public static Request joinSession() {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    // This and the other action requests below return a Request with no declared payload type.
    return new Request<>(nativeJoinSession());
  }

  /** Launches the invite dialog for the current cowatching session. */
  public static Request launchInviteDialog() {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<>(nativeLaunchInviteDialog());
  }

  /** Leaves the current session. */
  public static Request leaveSession() {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<>(nativeLeaveSession());
  }

  /** Request to be selected as the presenter. */
  public static Request requestToPresent() {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<>(nativeRequestToPresent());
  }

  /** Request to stop being the presenter. */
  public static Request resignFromPresenting() {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<>(nativeResignFromPresenting());
  }

  /** Sets the value of the presenter data by key. */
  public static Request setPresenterData(String key, String value) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    // key and value go to native code unchecked; null or empty strings are not rejected here.
    return new Request<>(nativeSetPresenterData(key, value));
  }

  /** Sets the value of the viewer data for the local user. */
  public static Request setViewerData(String value) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    // Takes only a value, with no key, unlike setPresenterData. It applies to the local user's
    // viewer data.
    return new Request<>(nativeSetViewerData(value));
  }

  /** Sets the callbacks for the notification sent when the Cowatching API is no longer ready. */
  public static void setApiNotReadyNotificationCallbacks(
      Request.Handler<String> onMessage,
      Request.Handler<com.meta.horizon.platform.ovr.Error> onError) {
    // ApiNotReady and ApiReady both carry String payloads. Register both to follow the API moving
    // between usable and unusable.
    Request.setNotificationCallback(
        Message.MessageType.Notification_Cowatching_ApiNotReady, onMessage, onError);
  }

  /** Sets the callbacks for the notification sent when the Cowatching API is ready for use. */
  public static void setApiReadyNotificationCallbacks(
      Request.Handler<String> onMessage,
      Request.Handler<com.meta.horizon.platform.ovr.Error> onError) {
    Request.setNotificationCallback(Message.MessageType.Notification_Cowatching_ApiReady, onMessage, onError);
  }

  /** Sets the callbacks for the notification sent when the in-session state changes. */
  public static void setInSessionChangedNotificationCallbacks(
      Request.Handler<CowatchingState> onMessage,
      Request.Handler<com.meta.horizon.platform.ovr.Error> onError) {
    // Besides ViewersDataChanged, this is the only notification here whose payload is a model type
    // rather than a String.
    Request.setNotificationCallback(
        Message.MessageType.Notification_Cowatching_InSessionChanged, onMessage, onError);
  }

  /** Sets the callbacks for the notification sent when cowatching is initialized. */
  public static void setInitializedNotificationCallbacks(
      Request.Handler<String> onMessage,
      Request.Handler<com.meta.horizon.platform.ovr.Error> onError) {
    Request.setNotificationCallback(
        Message.MessageType.Notification_Cowatching_Initialized, onMessage, onError);
  }

  /** Sets the callbacks for the notification sent when the presenter data has changed. */
  public static void setPresenterDataChangedNotificationCallbacks(
      Request.Handler<String> onMessage,
      Request.Handler<com.meta.horizon.platform.ovr.Error> onError) {
    Request.setNotificationCallback(
        Message.MessageType.Notification_Cowatching_PresenterDataChanged, onMessage, onError);
  }

  /** Sets the callbacks for the notification sent when a session started. */
  public static void setSessionStartedNotificationCallbacks(
      Request.Handler<String> onMessage,
      Request.Handler<com.meta.horizon.platform.ovr.Error> onError) {
    Request.setNotificationCallback(
        Message.MessageType.Notification_Cowatching_SessionStarted, onMessage, onError);
  }

  /** Sets the callbacks for the notification sent when a session stopped. */
  public static void setSessionStoppedNotificationCallbacks(
      Request.Handler<String> onMessage,
      Request.Handler<com.meta.horizon.platform.ovr.Error> onError) {
    Request.setNotificationCallback(
        Message.MessageType.Notification_Cowatching_SessionStopped, onMessage, onError);
  }

  /** Sets the callbacks for the notification sent when viewers data has changed. */
  public static void setViewersDataChangedNotificationCallbacks(
      Request.Handler<CowatchViewerUpdate> onMessage,
      Request.Handler<com.meta.horizon.platform.ovr.Error> onError) {
    // Delivers a CowatchViewerUpdate, not the CowatchViewerArray that getViewersData returns.
    Request.setNotificationCallback(
        Message.MessageType.Notification_Cowatching_ViewersDataChanged, onMessage, onError);
  }

  private static native long nativeGetPresenterData();

  private static native long nativeGetViewersData();

  private static native long nativeIsInSession();

  private static native long nativeJoinSession();

  private static native long nativeLaunchInviteDialog();

  private static native long nativeLeaveSession();

  private static native long nativeRequestToPresent();

  private static native long nativeResignFromPresenting();

  private static native long nativeSetPresenterData(String key, String value);

  private static native long nativeSetViewerData(String value);
}

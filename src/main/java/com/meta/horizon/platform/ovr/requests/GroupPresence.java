package com.meta.horizon.platform.ovr.requests;

import android.util.Log;

import com.meta.horizon.platform.ovr.Core;
import com.meta.horizon.platform.ovr.Error;
import com.meta.horizon.platform.ovr.Message;
import com.meta.horizon.platform.ovr.models.ApplicationInviteArray;
import com.meta.horizon.platform.ovr.models.GroupPresenceJoinIntent;
import com.meta.horizon.platform.ovr.models.GroupPresenceLeaveIntent;
import com.meta.horizon.platform.ovr.models.InvitePanelResultInfo;
import com.meta.horizon.platform.ovr.models.LaunchInvitePanelFlowResult;
import com.meta.horizon.platform.ovr.models.RejoinDialogResult;
import com.meta.horizon.platform.ovr.models.SendInvitesResult;
import com.meta.horizon.platform.ovr.models.UserArray;
import com.meta.horizon.platform.ovr.options.GroupPresenceOptions;
import com.meta.horizon.platform.ovr.options.InviteOptions;
import com.meta.horizon.platform.ovr.options.MultiplayerErrorOptions;
import com.meta.horizon.platform.ovr.options.RosterOptions;

/**
 * Static entry points for group presence; the private constructor keeps it from being
 * instantiated. Every request method below checks Core.isInitialized() first and returns null
 * instead of a Request when the platform is not up, so callers must null-check before chaining
 * onSuccess or onError.
 */
public class GroupPresence {

  private static String TAG = "GroupPresence";

  private GroupPresence() {}

  private static native long nativeClear();

  private static native long nativeGetInvitableUsers(long filterHandle);

  private static native long nativeGetSentInvites();

  private static native long nativeLaunchInvitePanel(long dataHandle);

  private static native long nativeLaunchMultiplayerErrorDialog(long dataHandle);

  private static native long nativeLaunchRejoinDialog(
      String joinTrackingKey, String recordingApiKey, String deeplinkMessage);

  private static native long nativeLaunchRosterPanel(long dataHandle);

  private static native long nativeSendInvites(long[] userIDs);

  private static native long nativeSet(long dataHandle);

  private static native long nativeSetDeeplinkMessageOverride(String deeplinkMessage);

  private static native long nativeSetDestination(String apiName);

  private static native long nativeSetIsJoinable(boolean isJoinable);

  private static native long nativeSetLobbySession(String lobbySessionId);

  private static native long nativeSetMatchSession(String matchSessionId);

  /** Clears group presence. */
  public static Request clear() {
    // The failure is only logged, nothing is thrown, so a missed null check shows up later as a
    // NullPointerException at the caller.
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    // The native call's long result becomes the request id, and the Request constructor registers
    // it so Request.handleMessage can route the reply. This raw Request declares no payload type.
    return new Request(nativeClear());
  }

  /** Returns the users that can be invited, filtered by the given options. */
  public static Request<UserArray> getInvitableUsers(InviteOptions filter) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    // filter must be non-null: getHandle() on null throws NullPointerException, and only after the
    // initialization check has passed.
    return new Request<UserArray>(nativeGetInvitableUsers(filter.getHandle()));
  }

  /**
   * Retrieves the list of sent invites the user has sent and the users that were invited.
   */
  public static Request<ApplicationInviteArray> getSentInvites() {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<ApplicationInviteArray>(nativeGetSentInvites());
  }

  /** Presents the platform's dialog allowing users to send invites. */
  public static Request<InvitePanelResultInfo> launchInvitePanel(InviteOptions settings) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    // settings must be non-null for the same reason: getHandle() is called before anything reaches
    // native.
    return new Request<InvitePanelResultInfo>(nativeLaunchInvitePanel(settings.getHandle()));
  }

  /**
   * Launches the platform's multiplayer error dialog. The appearance and content of the multiplayer
   * error dialog can be affected by the options you pass in.
   */
  public static Request launchMultiplayerErrorDialog(MultiplayerErrorOptions data) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    // data must be non-null; its handle, not the object, is what native receives.
    return new Request(nativeLaunchMultiplayerErrorDialog(data.getHandle()));
  }

  /**
   * Launches the platform's rejoin dialog.
   *
   * @return A {@code RejoinDialogResult} indicating whether the viewer has accepted or declined the
   *     dialog.
   */
  public static Request<RejoinDialogResult> launchRejoinDialog(
      String joinTrackingKey,
      String recordingApiKey,
      String deeplinkMessage) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    // The three strings are forwarded unchanged; nothing here checks them for null or empty
    // values.
    return new Request<RejoinDialogResult>(
        nativeLaunchRejoinDialog(joinTrackingKey, recordingApiKey, deeplinkMessage));
  }

  /** Launches the platform's roster panel. */
  public static Request launchRosterPanel(RosterOptions options) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    // options must be non-null; getHandle() is called on it directly.
    return new Request(nativeLaunchRosterPanel(options.getHandle()));
  }

  /** Sends application invites to all the provided user IDs. */
  public static Request<SendInvitesResult> sendInvites(long[] userIDs) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    // userIDs is forwarded as given; no check for a null, empty or duplicate-filled array happens
    // here.
    return new Request<SendInvitesResult>(nativeSendInvites(userIDs));
  }

  /** Sets group presence with the specified options. */
  public static Request set(GroupPresenceOptions options) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    // options must be non-null; only its handle crosses to native.
    return new Request(nativeSet(options.getHandle()));
  }

  /**
   * Sets the deeplink message for which deeplink message you use to invite a user to an invite
   * session.
   */
  public static Request setDeeplinkMessageOverride(String deeplinkMessage) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request(nativeSetDeeplinkMessageOverride(deeplinkMessage));
  }

  /** Sets the destination of the current user's presence. */
  public static Request setDestination(String destinationApiName) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request(nativeSetDestination(destinationApiName));
  }

  /**
   * Sets whether join intents should be enabled for the current user's presence, allowing other
   * users to ask to join their session.
   */
  public static Request setIsJoinable(boolean isJoinable) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request(nativeSetIsJoinable(isJoinable));
  }

  /** Sets which lobby session ID the user is currently in. */
  public static Request setLobbySession(String lobbySessionId) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request(nativeSetLobbySession(lobbySessionId));
  }

  /** Sets the match session ID applied to the current user's presence. */
  public static Request setMatchSession(String matchSessionId) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request(nativeSetMatchSession(matchSessionId));
  }

  /**
   * Sets the callback to be called with a LaunchInvitePanelFlowResult object when the invite flow
   * has been completed.
   */
  public static void setInvitationsSentNotificationCallbacks(
      final Request.Handler<LaunchInvitePanelFlowResult> callback,
      final Request.Handler<Error> errorCallback) {
    // No initialization check is made: this only records the handlers in Request's map, replacing
    // any pair set earlier for this notification type. Notification handlers run on the main
    // looper, not the caller's thread.
    Request.setNotificationCallback(
        Message.MessageType.Notification_GroupPresence_InvitationsSent, callback, errorCallback);
  }

  /**
   * Sets the callback to be called with a GroupPresenceJoinIntent object when a join intent is
   * received.
   */
  public static void setJoinIntentReceivedNotificationCallbacks(
      final Request.Handler<GroupPresenceJoinIntent> callback,
      final Request.Handler<Error> errorCallback) {
    // Registering again replaces the earlier pair. With a null callback, a notification that
    // carries a payload is only logged as a warning.
    Request.setNotificationCallback(
        Message.MessageType.Notification_GroupPresence_JoinIntentReceived,
        callback,
        errorCallback);
  }

  /**
   * Sets the callback to be called with a GroupPresenceLeaveIntent object when a leave intent is
   * received.
   */
  public static void setLeaveIntentReceivedNotificationCallbacks(
      final Request.Handler<GroupPresenceLeaveIntent> callback,
      final Request.Handler<Error> errorCallback) {
    // Same replacement rule as the other notification setters; the handlers run on the main
    // looper.
    Request.setNotificationCallback(
        Message.MessageType.Notification_GroupPresence_LeaveIntentReceived,
        callback,
        errorCallback);
  }
}

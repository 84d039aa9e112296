/*
 * Wraps a handle to a native platform message. The constructor reads the type, request id and
 * error flag once through native calls. getError and getPayload read through the same handle only
 * when they are called. getPayload dispatches on the MessageType, whose LongFunction builds a
 * model object from the handle or reads a String or Boolean. fromInt turns the native type integer
 * into a constant and falls back to Unknown for integers it does not recognise.
 */
package com.meta.horizon.platform.ovr;

import com.meta.horizon.platform.ovr.models.AchievementDefinitionArray;
import com.meta.horizon.platform.ovr.models.AchievementProgressArray;
import com.meta.horizon.platform.ovr.models.AchievementUpdate;
import com.meta.horizon.platform.ovr.models.AppDownloadProgressResult;
import com.meta.horizon.platform.ovr.models.AppDownloadResult;
import com.meta.horizon.platform.ovr.models.ApplicationInviteArray;
import com.meta.horizon.platform.ovr.models.ApplicationVersion;
import com.meta.horizon.platform.ovr.models.AssetDetails;
import com.meta.horizon.platform.ovr.models.AssetDetailsArray;
import com.meta.horizon.platform.ovr.models.AssetFileDeleteResult;
import com.meta.horizon.platform.ovr.models.AssetFileDownloadCancelResult;
import com.meta.horizon.platform.ovr.models.AssetFileDownloadResult;
import com.meta.horizon.platform.ovr.models.AssetFileDownloadUpdate;
import com.meta.horizon.platform.ovr.models.AvatarEditorResult;
import com.meta.horizon.platform.ovr.models.BlockedUserArray;
import com.meta.horizon.platform.ovr.models.Challenge;
import com.meta.horizon.platform.ovr.models.ChallengeArray;
import com.meta.horizon.platform.ovr.models.ChallengeEntryArray;
import com.meta.horizon.platform.ovr.models.CowatchViewerArray;
import com.meta.horizon.platform.ovr.models.CowatchViewerUpdate;
import com.meta.horizon.platform.ovr.models.CowatchingState;
import com.meta.horizon.platform.ovr.models.DestinationArray;
import com.meta.horizon.platform.ovr.models.GroupPresenceJoinIntent;
import com.meta.horizon.platform.ovr.models.GroupPresenceLeaveIntent;
import com.meta.horizon.platform.ovr.models.InvitePanelResultInfo;
import com.meta.horizon.platform.ovr.models.LaunchBlockFlowResult;
import com.meta.horizon.platform.ovr.models.LaunchFriendRequestFlowResult;
import com.meta.horizon.platform.ovr.models.LaunchInvitePanelFlowResult;
import com.meta.horizon.platform.ovr.models.LaunchUnblockFlowResult;
import com.meta.horizon.platform.ovr.models.LeaderboardArray;
import com.meta.horizon.platform.ovr.models.LeaderboardEntryArray;
import com.meta.horizon.platform.ovr.models.LinkedAccountArray;
import com.meta.horizon.platform.ovr.models.MicrophoneAvailabilityState;
import com.meta.horizon.platform.ovr.models.OrgScopedID;
import com.meta.horizon.platform.ovr.models.Party;
import com.meta.horizon.platform.ovr.models.PartyUpdateNotification;
import com.meta.horizon.platform.ovr.models.PlatformInitialize;
import com.meta.horizon.platform.ovr.models.ProductArray;
import com.meta.horizon.platform.ovr.models.Purchase;
import com.meta.horizon.platform.ovr.models.PurchaseArray;
import com.meta.horizon.platform.ovr.models.PushNotificationResult;
import com.meta.horizon.platform.ovr.models.RejoinDialogResult;
import com.meta.horizon.platform.ovr.models.SdkAccountArray;
import com.meta.horizon.platform.ovr.models.SendInvitesResult;
import com.meta.horizon.platform.ovr.models.ShareMediaResult;
import com.meta.horizon.platform.ovr.models.SystemVoipState;
import com.meta.horizon.platform.ovr.models.User;
import com.meta.horizon.platform.ovr.models.UserAccountAgeCategory;
import com.meta.horizon.platform.ovr.models.UserArray;
import com.meta.horizon.platform.ovr.models.UserCapabilityArray;
import com.meta.horizon.platform.ovr.models.UserProof;
import java.util.function.LongFunction;

/**
 * A message from the platform: the reply to a request (its request id) or a notification
 * (request id 0). Its payload is typed by its message type.
 */
public class Message {
  private static final String TAG = "Message";

  /**
   * The native handle that every native getter receives. getError and getPayload read through it
   * at call time, not at construction.
   */
  private final long ptr;
  private final MessageType type;
  private final long requestId;
  private final boolean isError;

  /**
   * Three native reads, each made once. An unrecognised type integer becomes Unknown instead of
   * throwing.
   */
  public Message(long ptr) {
    this.ptr = ptr;
    type = MessageType.fromInt(nativeGetType(ptr));
    requestId = nativeGetRequestID(ptr);
    isError = nativeIsError(ptr);
  }

  public MessageType getType() {
    return type;
  }

  public long getRequestId() {
    return requestId;
  }

  public boolean isError() {
    return isError;
  }

  /** The error of an error message, or null. */
  public Error getError() {
    // Builds a new Error from the handle returned by nativeGetError on each call. A non-error
    // message gives null without making any native call.
    return isError ? new Error(nativeGetError(ptr)) : null;
  }

  /** The reply typed by the message type: a model, a String, a Boolean, or null for none. */
  public Object getPayload() {
    // Returns null for types built with a null function, such as Unknown or IAP_ConsumePurchase.
    // Otherwise it applies the function to ptr, which builds a new object on each call. It does
    // not look at isError, so callers check isError or getError first.
    return type.payload == null ? null : type.payload.apply(ptr);
  }

  /** The message types: the reply to each request, the paged reads, the notifications. */
  public enum MessageType {
    /**
     * Value 0 has no payload, and fromInt returns this constant for any integer it does not
     * recognise.
     */
    Unknown(0, null),
    /**
     * Each constant pairs the native type integer with the function that turns the handle into a
     * payload. A constructor reference here takes the long handle.
     */
    Platform_InitializeAndroidAsynchronous(1, PlatformInitialize::new),
    Achievements_AddCount(2, AchievementUpdate::new),
    Achievements_AddFields(3, AchievementUpdate::new),
    Achievements_GetAllDefinitions(4, AchievementDefinitionArray::new),
    Achievements_GetAllProgress(5, AchievementProgressArray::new),
    Achievements_GetDefinitionsByName(6, AchievementDefinitionArray::new),
    Achievements_GetProgressByName(7, AchievementProgressArray::new),
    Achievements_Unlock(8, AchievementUpdate::new),
    Application_CancelAppDownload(9, AppDownloadResult::new),
    Application_CheckAppDownloadProgress(10, AppDownloadProgressResult::new),
    Application_GetVersion(11, ApplicationVersion::new),
    Application_InstallAppUpdateAndRelaunch(12, AppDownloadResult::new),
    /**
     * Its payload is a String read by nativeGetString, not a model.
     */
    Application_LaunchOtherApp(13, Message::nativeGetString),
    Application_StartAppDownload(14, AppDownloadResult::new),
    AssetFile_Delete(15, AssetFileDeleteResult::new),
    AssetFile_DeleteById(16, AssetFileDeleteResult::new),
    AssetFile_DeleteByName(17, AssetFileDeleteResult::new),
    AssetFile_Download(18, AssetFileDownloadResult::new),
    AssetFile_DownloadById(19, AssetFileDownloadResult::new),
    AssetFile_DownloadByName(20, AssetFileDownloadResult::new),
    AssetFile_DownloadCancel(21, AssetFileDownloadCancelResult::new),
    AssetFile_DownloadCancelById(22, AssetFileDownloadCancelResult::new),
    AssetFile_DownloadCancelByName(23, AssetFileDownloadCancelResult::new),
    AssetFile_GetList(24, AssetDetailsArray::new),
    AssetFile_Status(25, AssetDetails::new),
    AssetFile_StatusById(26, AssetDetails::new),
    AssetFile_StatusByName(27, AssetDetails::new),
    Avatar_LaunchAvatarEditor(28, AvatarEditorResult::new),
    Challenges_Create(29, Challenge::new),
    Challenges_DeclineInvite(30, Challenge::new),
    /**
     * A null function means a successful reply carries no data, so getPayload returns null.
     */
    Challenges_Delete(31, null),
    Challenges_Get(32, Challenge::new),
    Challenges_GetEntries(33, ChallengeEntryArray::new),
    Challenges_GetEntriesAfterRank(34, ChallengeEntryArray::new),
    Challenges_GetEntriesByIds(35, ChallengeEntryArray::new),
    Challenges_GetList(36, ChallengeArray::new),
    Challenges_Join(37, Challenge::new),
    Challenges_Leave(38, Challenge::new),
    Challenges_UpdateInfo(39, Challenge::new),
    Cowatching_GetPresenterData(40, Message::nativeGetString),
    Cowatching_GetViewersData(41, CowatchViewerArray::new),
    Cowatching_IsInSession(42, CowatchingState::new),
    DeviceApplicationIntegrity_GetIntegrityToken(43, Message::nativeGetString),
    Entitlements_GetIsViewerEntitled(44, null),
    GroupPresence_Clear(45, null),
    GroupPresence_GetInvitableUsers(46, UserArray::new),
    GroupPresence_GetSentInvites(47, ApplicationInviteArray::new),
    GroupPresence_LaunchInvitePanel(48, InvitePanelResultInfo::new),
    GroupPresence_LaunchMultiplayerErrorDialog(49, null),
    GroupPresence_LaunchRejoinDialog(50, RejoinDialogResult::new),
    GroupPresence_LaunchRosterPanel(51, null),
    GroupPresence_SendInvites(52, SendInvitesResult::new),
    GroupPresence_Set(53, null),
    GroupPresence_SetDeeplinkMessageOverride(54, null),
    GroupPresence_SetDestination(55, null),
    GroupPresence_SetIsJoinable(56, null),
    GroupPresence_SetLobbySession(57, null),
    GroupPresence_SetMatchSession(58, null),
    /**
     * Consuming a purchase returns no payload, only success or an error.
     */
    IAP_ConsumePurchase(59, null),
    IAP_GetProductsBySKU(60, ProductArray::new),
    IAP_GetViewerPurchases(61, PurchaseArray::new),
    /**
     * Produces the same PurchaseArray model as IAP_GetViewerPurchases, so both replies are read
     * the same way.
     */
    IAP_GetViewerPurchasesDurableCache(62, PurchaseArray::new),
    /**
     * The checkout reply is a single Purchase, not an array.
     */
    IAP_LaunchCheckoutFlow(63, Purchase::new),
    LanguagePack_GetCurrent(64, AssetDetails::new),
    LanguagePack_SetCurrent(65, AssetFileDownloadResult::new),
    Leaderboards_Get(66, LeaderboardArray::new),
    Leaderboards_GetEntries(67, LeaderboardEntryArray::new),
    Leaderboards_GetEntriesAfterRank(68, LeaderboardEntryArray::new),
    Leaderboards_GetEntriesByIds(69, LeaderboardEntryArray::new),
    /**
     * Its payload is a Boolean read through nativeGetBoolean.
     */
    Leaderboards_WriteEntry(70, Message::nativeGetBoolean),
    Leaderboards_WriteEntryWithSupplementaryMetric(71, Message::nativeGetBoolean),
    Media_ShareToFacebook(72, ShareMediaResult::new),
    Notifications_MarkAsRead(73, null),
    Parties_GetCurrent(74, Party::new),
    PushNotification_Register(75, PushNotificationResult::new),
    RichPresence_Clear(76, null),
    RichPresence_GetDestinations(77, DestinationArray::new),
    RichPresence_Set(78, null),
    UserAgeCategory_Get(79, UserAccountAgeCategory::new),
    Users_Get(80, User::new),
    Users_GetAccessToken(81, Message::nativeGetString),
    Users_GetBlockedUsers(82, BlockedUserArray::new),
    Users_GetLinkedAccounts(83, LinkedAccountArray::new),
    Users_GetLoggedInUser(84, User::new),
    Users_GetLoggedInUserFriends(85, UserArray::new),
    Users_GetLoggedInUserManagedInfo(86, User::new),
    Users_GetOrgScopedID(87, OrgScopedID::new),
    Users_GetSdkAccounts(88, SdkAccountArray::new),
    Users_GetUserProof(89, UserProof::new),
    Users_LaunchBlockFlow(90, LaunchBlockFlowResult::new),
    Users_LaunchFriendRequestFlow(91, LaunchFriendRequestFlowResult::new),
    Users_LaunchUnblockFlow(92, LaunchUnblockFlowResult::new),
    Voip_GetMicrophoneAvailability(93, MicrophoneAvailabilityState::new),
    Voip_SetSystemVoipSuppressed(94, SystemVoipState::new),
    /**
     * Paged reads, values 95 to 109, each reuse the array model of the first page it continues.
     */
    Achievements_GetNextAchievementDefinitionArrayPage(95, AchievementDefinitionArray::new),
    Achievements_GetNextAchievementProgressArrayPage(96, AchievementProgressArray::new),
    Challenges_GetNextChallenges(97, ChallengeArray::new),
    Challenges_GetNextEntries(98, ChallengeEntryArray::new),
    Challenges_GetPreviousChallenges(99, ChallengeArray::new),
    Challenges_GetPreviousEntries(100, ChallengeEntryArray::new),
    Cowatching_GetNextCowatchViewerArrayPage(101, CowatchViewerArray::new),
    GroupPresence_GetNextApplicationInviteArrayPage(102, ApplicationInviteArray::new),
    Leaderboard_GetNextEntries(103, LeaderboardEntryArray::new),
    Leaderboard_GetNextLeaderboardArrayPage(104, LeaderboardArray::new),
    Leaderboard_GetPreviousEntries(105, LeaderboardEntryArray::new),
    RichPresence_GetNextDestinationArrayPage(106, DestinationArray::new),
    User_GetNextBlockedUserArrayPage(107, BlockedUserArray::new),
    User_GetNextUserArrayPage(108, UserArray::new),
    User_GetNextUserCapabilityArrayPage(109, UserCapabilityArray::new),
    /**
     * The notifications, values 110 to 126, carry either a String read by nativeGetString or a
     * model.
     */
    Notification_AbuseReport_ReportButtonPressed(110, Message::nativeGetString),
    Notification_ApplicationLifecycle_LaunchIntentChanged(111, Message::nativeGetString),
    Notification_AssetFile_DownloadUpdate(112, AssetFileDownloadUpdate::new),
    Notification_Cowatching_ApiNotReady(113, Message::nativeGetString),
    Notification_Cowatching_ApiReady(114, Message::nativeGetString),
    Notification_Cowatching_InSessionChanged(115, CowatchingState::new),
    Notification_Cowatching_Initialized(116, Message::nativeGetString),
    Notification_Cowatching_PresenterDataChanged(117, Message::nativeGetString),
    Notification_Cowatching_SessionStarted(118, Message::nativeGetString),
    Notification_Cowatching_SessionStopped(119, Message::nativeGetString),
    Notification_Cowatching_ViewersDataChanged(120, CowatchViewerUpdate::new),
    Notification_GroupPresence_InvitationsSent(121, LaunchInvitePanelFlowResult::new),
    Notification_GroupPresence_JoinIntentReceived(122, GroupPresenceJoinIntent::new),
    Notification_GroupPresence_LeaveIntentReceived(123, GroupPresenceLeaveIntent::new),
    Notification_Party_PartyUpdate(124, PartyUpdateNotification::new),
    Notification_Voip_MicrophoneAvailabilityStateUpdate(125, Message::nativeGetString),
    Notification_Voip_SystemVoipState(126, SystemVoipState::new),
    /**
     * Values 127 to 134 all have null functions and therefore no payload.
     */
    AbuseReport_ReportRequestHandled(127, null),
    Cowatching_JoinSession(128, null),
    Cowatching_LaunchInviteDialog(129, null),
    Cowatching_LeaveSession(130, null),
    Cowatching_RequestToPresent(131, null),
    Cowatching_ResignFromPresenting(132, null),
    Cowatching_SetPresenterData(133, null),
    Cowatching_SetViewerData(134, null),
    ;

    /**
     * The native type integer that fromInt compares against. The values run from 0 to 134 without
     * gaps or repeats, so each integer maps to exactly one constant.
     */
    private final int value;
    /**
     * Null means the message type carries no payload.
     */
    private final LongFunction<Object> payload;

    private MessageType(int value, LongFunction<Object> payload) {
      this.value = value;
      this.payload = payload;
    }

    public int getValue() {
      return value;
    }

    /**
     * A linear scan over all 135 constants, each scan on a new array from values(). For example,
     * 63 gives IAP_LaunchCheckoutFlow and 500 gives Unknown.
     */
    public static MessageType fromInt(int value) {
      for (MessageType field : MessageType.values()) {
        if (field.getValue() == value) {
          return field;
        }
      }
      return Unknown;
    }
  }

  private static native int nativeGetType(long ptr);

  private static native long nativeGetRequestID(long ptr);

  private static native boolean nativeIsError(long ptr);

  /**
   * Returns a second native handle, the error, which getError wraps.
   */
  private static native long nativeGetError(long ptr);

  private static native String nativeGetString(long ptr);

  /**
   * Returns a boxed Boolean, which is used as is as the payload object.
   */
  private static native Boolean nativeGetBoolean(long ptr);
}

/*
 * Robolectric tests of the platform SDK's Core and request classes against PsdkStandIn. Each test
 * resets PsdkStandIn and then seeds it with replies keyed by request type, or pushes notifications
 * through it. Handlers only fire when Request.runCallbacks is called, so the outcome helper and
 * the notification test pump it inside eventually until a handler has stored a value. The tests
 * check a decoded reply, the error for a request with no reply, the delivery of a notification to
 * its callback, and that every listed request class gets its reply without an error.
 */
package com.meta.horizon.platform.ovr

import com.meta.horizon.platform.ovr.models.PartyUpdateNotification
import com.meta.horizon.platform.ovr.models.PurchaseArray
import com.meta.horizon.platform.ovr.options.PlatformInitializeOptions
import com.meta.horizon.platform.ovr.enums.MediaContentType
import com.meta.horizon.platform.ovr.enums.ReportRequestResponse
import com.meta.horizon.platform.ovr.options.AvatarEditorOptions
import com.meta.horizon.platform.ovr.requests.AbuseReport
import com.meta.horizon.platform.ovr.requests.Achievements
import com.meta.horizon.platform.ovr.requests.Application
import com.meta.horizon.platform.ovr.requests.AssetFile
import com.meta.horizon.platform.ovr.requests.Avatar
import com.meta.horizon.platform.ovr.requests.Challenges
import com.meta.horizon.platform.ovr.requests.Cowatching
import com.meta.horizon.platform.ovr.requests.DeviceApplicationIntegrity
import com.meta.horizon.platform.ovr.requests.Entitlements
import com.meta.horizon.platform.ovr.requests.GroupPresence
import com.meta.horizon.platform.ovr.requests.IAP
import com.meta.horizon.platform.ovr.requests.LanguagePack
import com.meta.horizon.platform.ovr.requests.Leaderboards
import com.meta.horizon.platform.ovr.requests.Media
import com.meta.horizon.platform.ovr.requests.Notifications
import com.meta.horizon.platform.ovr.requests.PushNotification
import com.meta.horizon.platform.ovr.requests.RichPresence
import com.meta.horizon.platform.ovr.requests.UserAgeCategory
import com.meta.horizon.platform.ovr.requests.Users
import com.meta.horizon.platform.ovr.requests.Voip
import com.meta.horizon.platform.ovr.requests.Parties
import com.meta.horizon.platform.ovr.requests.Request
import com.sydevia.metahorizonnotifications.AppHost
import com.sydevia.metahorizonnotifications.eventually
import java.util.concurrent.atomic.AtomicReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import psdk.standin.PsdkStandIn

@RunWith(RobolectricTestRunner::class)
class PlatformSdkTest {
    @Before
    fun initialize() {
        // The reset runs before Core.initialize, so initialization happens against the reset
        // state.
        PsdkStandIn.reset()
        assertTrue(Core.initialize("test-app", AppHost.app, PlatformInitializeOptions().disableMessageQueue()))
        assertTrue(Core.isInitialized())
    }

    /** What the request's handlers get once the message pump has run. */
    private fun <T> outcome(request: Request<T>): Any {
        // Holds either the success value or the error, which is why the helper returns Any and
        // callers cast the result.
        val outcome = AtomicReference<Any>()
        // A null success value is stored as Unit, because a null in the reference would look to
        // eventually like no answer yet.
        request.onSuccess { outcome.set(it ?: Unit) }.onError { outcome.set(it) }
        eventually {
            // Handlers run only when the callbacks are pumped, so each poll pumps them before
            // checking for a value.
            Request.runCallbacks()
            outcome.get() != null
        }
        return outcome.get()
    }

    @Test
    fun aRequestGetsTheReplyATestSet() {
        // The reply is a list of maps keyed by field name, which the request decodes into a
        // PurchaseArray.
        PsdkStandIn.reply("IAP_GetViewerPurchases", listOf(mapOf("Sku" to "gold", "PurchaseID" to "p1", "GrantTime" to 1_000L)))
        val purchases = outcome(IAP.getViewerPurchases()) as PurchaseArray
        assertEquals(listOf("gold" to "p1"), purchases.elements.map { it.sku to it.purchaseID })
        // The GrantTime of 1_000L is read back as the same number.
        assertEquals(1_000L, purchases.elements.single().grantTime)
    }

    @Test
    fun aRequestWithNoReplyGetsAnError() {
        // No reply was set for this type, so onError receives an Error whose message names the
        // request type.
        val error = outcome(IAP.getViewerPurchasesDurableCache()) as Error
        assertEquals("No reply set for IAP_GetViewerPurchasesDurableCache", error.message)
    }

    @Test
    fun aNotificationReachesItsCallback() {
        val update = AtomicReference<PartyUpdateNotification>()
        // Only the first callback records the notification, and the second does nothing.
        Parties.setPartyUpdateNotificationCallbacks({ update.set(it) }, {})
        // The notification's PartyId and Action fields are expected to come out as partyId and
        // action.
        PsdkStandIn.notify("Notification_Party_PartyUpdate", mapOf("PartyId" to 42L, "Action" to "Joined"))
        eventually {
            Request.runCallbacks()
            update.get() != null
        }
        assertEquals(42L to "Joined", update.get().partyId to update.get().action)
    }

    @Test
    fun eachRequestClassGetsItsReply() {
        // Each entry pairs a request type with a lambda, so the request is made only after the
        // loop has set its reply.
        val requests = listOf<Pair<String, () -> Request<*>>>(
            "AbuseReport_ReportRequestHandled" to { AbuseReport.reportRequestHandled(ReportRequestResponse.Unknown) },
            "Achievements_GetAllDefinitions" to { Achievements.getAllDefinitions() },
            "Application_GetVersion" to { Application.getVersion() },
            "AssetFile_GetList" to { AssetFile.getList() },
            "Avatar_LaunchAvatarEditor" to { Avatar.launchAvatarEditor(AvatarEditorOptions()) },
            "Challenges_Get" to { Challenges.get(7L) },
            "Cowatching_JoinSession" to { Cowatching.joinSession() },
            "DeviceApplicationIntegrity_GetIntegrityToken" to { DeviceApplicationIntegrity.getIntegrityToken("nonce") },
            "Entitlements_GetIsViewerEntitled" to { Entitlements.getIsViewerEntitled() },
            "GroupPresence_Clear" to { GroupPresence.clear() },
            "LanguagePack_GetCurrent" to { LanguagePack.getCurrent() },
            "Leaderboards_Get" to { Leaderboards.get("top") },
            "Media_ShareToFacebook" to { Media.shareToFacebook("post", "/tmp/photo.png", MediaContentType.Photo) },
            "Notifications_MarkAsRead" to { Notifications.markAsRead(3L) },
            "Parties_GetCurrent" to { Parties.getCurrent() },
            "PushNotification_Register" to { PushNotification.register() },
            "RichPresence_Clear" to { RichPresence.clear() },
            "UserAgeCategory_Get" to { UserAgeCategory.get() },
            "Users_GetLoggedInUser" to { Users.getLoggedInUser() },
            "Voip_GetMicrophoneAvailability" to { Voip.getMicrophoneAvailability() },
        )
        for ((type, call) in requests) {
            // Most types get an empty map as their reply, but the integrity token request is given
            // the plain string "token".
            PsdkStandIn.reply(type, if (type == "DeviceApplicationIntegrity_GetIntegrityToken") "token" else emptyMap<String, Any>())
            val outcome = outcome(call())
            // The message names the type and its outcome, so a failure shows which request got an
            // error.
            assertFalse("$type: $outcome", outcome is Error)
        }
        // No new reply is set here, so this passes only if the reply set in the loop still answers
        // a second request, with the plain string as its success value.
        assertEquals("token", outcome(DeviceApplicationIntegrity.getIntegrityToken("nonce")))
    }
}

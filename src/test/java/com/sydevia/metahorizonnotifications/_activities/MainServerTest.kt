/*
 * Robolectric tests of the MainServer activity, the headset side: onboarding, the permission
 * screen, the plans shown until a purchase exists, and the notification list fed by a simulated
 * phone. Before each test, permissions are granted but notification access is not, and
 * HorizonPlatformCore is reset; the purchases it records decide whether the plans or the list
 * appear. A purchase added while the activity runs is picked up after a pause and resume. The list
 * test pairs a Radio phone with the activity's own bluetoothServer and exchanges messages with it
 * over Path routes.
 */
package com.sydevia.metahorizonnotifications._activities

import android.Manifest
import com.sydevia.metahorizonnotifications.AppHost
import com.sydevia.metahorizonnotifications.AppHost.texts
import com.sydevia.metahorizonnotifications.storage.AppDataStore
import horizonos.supplement.hzplatformclientcore.HorizonPlatformCore
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import android.bluetooth.BluetoothManager
import com.sydevia.metahorizonnotifications._models.Data.ApplicationData
import com.sydevia.metahorizonnotifications._models.Data.NotificationData
import com.sydevia.metahorizonnotifications._models.Data.ResponseData
import com.sydevia.metahorizonnotifications._models.NotificationType
import com.sydevia.metahorizonnotifications.eventually
import com.sydevia.metahorizonnotifications.session.Radio
import com.sydevia.metahorizonnotifications.session.defaultJson
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainServerTest {
    /**
     * Title of the plan on the plans screen; when it is gone, the plans have given way to the
     * list.
     */
    private val plan = "Monthly subscription"

    @Before
    fun newUser() {
        AppHost.grant(permissions = true, notificationAccess = false)
        // Clears platform state left by earlier tests, so a test sees a purchase only if it adds
        // one.
        HorizonPlatformCore.reset()
    }

    @Test
    fun onboardingLeadsToThePlansAndACheckoutEndsUnpaid() {
        val activity = AppHost.start(MainServer::class.java).get()
        AppHost.click(activity, "Find out how")
        AppHost.nextPage(activity)
        AppHost.nextPage(activity)
        AppHost.click(activity, "Start now")
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf(plan, "$1.99", "Monthly")))
        AppHost.click(activity, plan)
        // The tap records no purchase, so the plans stay on screen: the checkout ends unpaid.
        assertTrue(texts(activity).toString(), texts(activity).contains(plan))
    }

    @Test
    fun aRefusedPermissionShowsThePermissionsScreenAndGrantingLeadsOn() {
        shadowOf(AppHost.app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val activity = AppHost.start(MainServer::class.java).get()
        // A denied permission brings both a retry button and a way to the system settings.
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("Grant Permissions", "Open Settings")))
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        AppHost.click(activity, "Grant Permissions")
        // Once the permission is granted, the retry gets past the permission screen and onboarding
        // begins.
        assertTrue(texts(activity).toString(), texts(activity).contains("Find out how"))
    }

    @Test
    fun aPurchaseTakesTheUserFromThePlansToTheList() {
        runBlocking { AppDataStore(AppHost.app).setOnboarded() }
        val controller = AppHost.start(MainServer::class.java)
        assertTrue(texts(controller.get()).toString(), texts(controller.get()).contains(plan))
        // An active monthly purchase, expiring thirty days ahead, recorded while the plans are
        // already showing.
        HorizonPlatformCore.addPurchase("monthly-base-subscription", LocalDateTime.now().plusDays(30))
        // Pausing and resuming makes the activity check purchases again.
        controller.pause().resume()
        AppHost.settle()
        assertFalse(texts(controller.get()).toString(), texts(controller.get()).contains(plan))
        assertTrue(texts(controller.get()).toString(), texts(controller.get()).contains("Not connected"))

        // A rotation recreates the activity: the list is shown again at once
        controller.recreate()
        AppHost.settle()
        assertTrue(texts(controller.get()).toString(), texts(controller.get()).contains("Not connected"))
    }

    @Test
    fun theListShowsThePhoneAndRepliesFromItsField() {
        HorizonPlatformCore.addPurchase("monthly-base-subscription", LocalDateTime.now().plusDays(30))
        runBlocking { AppDataStore(AppHost.app).setOnboarded() }
        val activity = AppHost.start(MainServer::class.java).get()
        // The Radio below needs the activity's server started, so the test waits for both the list
        // and the server.
        eventually { texts(activity).contains("Not connected") && activity.bluetoothServer.value?.isStarted() == true }
        val adapter = AppHost.app.getSystemService(BluetoothManager::class.java)!!.adapter
        // The name set on the adapter is the one the list later shows for the paired phone.
        adapter.setName("Ana's phone")
        // Pairs a simulated phone at the first address with the headset at the second, through the
        // activity's running server.
        val phone = Radio(adapter, adapter.getRemoteDevice("00:11:22:33:44:01"), adapter.getRemoteDevice("00:11:22:33:44:02"), activity.bluetoothServer.value!!)
            .pairedPhone()
        // A copy-on-write list, since the receiver adds to it from the session's thread while
        // eventually reads it.
        val replies = CopyOnWriteArrayList<ResponseData>()
        phone.registerReceivers {
            on(Path.message_response_status).register { replies += defaultJson.decodeFromString<ResponseData>(it.message.data!!.decodeToString()) }
        }
        eventually { texts(activity).contains("Ana's phone") }

        // WITH_RESPONSE makes the entry replyable; the id 9 comes back in the reply.
        phone.call(Path.message, NotificationData(id = "9", title = "Lunch at noon?", content = "Reply", type = NotificationType.WITH_RESPONSE,
            timestamp = 1_000L, applicationData = ApplicationData("com.example.chat", "Chat", byteArrayOf(), true)))
        eventually { texts(activity).contains("Lunch at noon?") }
        AppHost.click(activity, "")
        // Types into the field whose placeholder is Reply..., then sends.
        AppHost.type(activity, "Reply...", "Yes")
        AppHost.click(activity, "Send")
        // Exactly one reply must arrive, carrying the notification id and the typed text as bytes.
        eventually { replies.singleOrNull()?.let { it.notificationID == "9" && it.responseContent.decodeToString() == "Yes" } == true }

        AppHost.click(activity, "Delete all")
        // After Delete all, the empty-list message replaces the entries.
        assertTrue(texts(activity).toString(), texts(activity).contains("You don’t have any notifications yet"))
    }
}

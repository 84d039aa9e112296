/*
 * Robolectric tests that start the MainClient activity through AppHost and judge which screen it
 * picked from the texts it shows. Each test first sets the granted permissions, notification
 * access and Bluetooth state with AppHost.grant, because the screen chosen at start depends on
 * them, and then clicks, pages or recreates the activity. A stored onboarded flag in AppDataStore
 * sends a start straight to the home screen. Tests that reach home serve the client service before
 * the activity starts.
 */
package com.sydevia.metahorizonnotifications._activities

import android.Manifest
import android.bluetooth.BluetoothAdapter
import com.sydevia.metahorizonnotifications.AppHost
import com.sydevia.metahorizonnotifications.AppHost.texts
import com.sydevia.metahorizonnotifications.services.ClientForegroundService
import com.sydevia.metahorizonnotifications.storage.AppDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainClientTest {
    @Test
    fun nothingGrantedShowsThePermissionsScreenWhoseButtonAsksAgain() {
        AppHost.grant(permissions = false, notificationAccess = false)
        val controller = AppHost.start(MainClient::class.java)
        val activity = controller.get()
        // The full list of texts is the failure message, so a wrong screen reports what was on it
        // instead.
        assertTrue(texts(activity).toString(), texts(activity).contains("Grant Permissions"))
        // The user taps the button and this time allows what the app asks for
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)
        // The permissions were granted in the shadow before the click, so the request the button
        // makes finds them allowed.
        AppHost.click(activity, "Grant Permissions")
        // Delivers the request's result; with permissions in place, the activity moves on to the
        // next missing item, notification access, which grant left off.
        AppHost.answerPermissionRequest(controller)
        assertTrue(texts(activity).toString(), texts(activity).contains("Enable Notification Access"))
    }

    @Test
    fun permissionsWithoutNotificationAccessAskForIt() {
        AppHost.grant(permissions = true, notificationAccess = false)
        val activity = AppHost.start(MainClient::class.java).get()
        assertTrue(texts(activity).toString(), texts(activity).contains("Enable Notification Access"))
    }

    @Test
    fun withoutBluetoothTheNotSupportedScreen() {
        // Everything else is granted here, so the screen shown comes from the "none" Bluetooth
        // state alone.
        AppHost.grant(permissions = true, notificationAccess = true, bluetooth = "none")
        val activity = AppHost.start(MainClient::class.java).get()
        assertTrue(texts(activity).toString(), texts(activity).contains("This device does not support Bluetooth."))
    }

    @Test
    fun withBluetoothOffTheHomeAsksToTurnItOnAndARotationKeepsIt() {
        AppHost.grant(permissions = true, notificationAccess = true, bluetooth = "off")
        // Marks onboarding as done before the start, so the activity opens on the home screen;
        // runBlocking is needed because the setter suspends.
        runBlocking { AppDataStore(AppHost.app).setOnboarded() }
        AppHost.serveClientService()
        val controller = AppHost.start(MainClient::class.java)
        assertTrue(texts(controller.get()).toString(), texts(controller.get()).contains("Turn it On"))
        // Besides the text, the activity starts the system's enable-Bluetooth request as an
        // activity for result.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(controller.get()).nextStartedActivityForResult.intent.action)
        controller.recreate()
        // Lets the recreated activity finish its pending work before its texts are read.
        AppHost.settle()
        assertTrue(texts(controller.get()).toString(), texts(controller.get()).contains("Turn it On"))
    }

    @Test
    fun onboardingLeadsToTheHomeScreenWithTheServiceBound() {
        AppHost.grant(permissions = true, notificationAccess = true)
        AppHost.serveClientService()
        val activity = AppHost.start(MainClient::class.java).get()
        assertTrue(texts(activity).toString(), texts(activity).contains("Find out how"))
        AppHost.click(activity, "Find out how")
        // Onboarding is a first button, two page swipes, then Start now.
        AppHost.nextPage(activity)
        AppHost.nextPage(activity)
        AppHost.click(activity, "Start now")
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("Devices", "Notifications", "Refresh list")))
        // Reaching home starts the client foreground service and fills bluetoothClient.
        assertEquals(ClientForegroundService::class.java.name, shadowOf(AppHost.app).nextStartedService.component!!.className)
        assertNotNull(activity.bluetoothClient.value)

        // The next start goes straight to the home screen
        assertTrue(runBlocking { AppDataStore(AppHost.app).isOnboarded().first() })
        val again = AppHost.start(MainClient::class.java).get()
        assertTrue(texts(again).toString(), texts(again).contains("Refresh list") && !texts(again).contains("Find out how"))
    }
}

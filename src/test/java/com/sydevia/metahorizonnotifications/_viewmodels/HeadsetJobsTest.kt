/*
 * Tests the headset's NotificationsScreenViewModel on a DeviceBluetoothServer with in-memory
 * pairing storage and the app's AppDataStore, with a Radio standing in for a paired phone. Each
 * start builds a new server and view model over the same store and starts the view model; a
 * restart stops the old server first, so only what the store holds carries over. Messages the
 * phone sends on Path.message become list entries and stored notifications, and are checked with
 * eventually because they arrive on other threads. The last two tests drive pairing itself: the
 * timer of a dropped link and the states of the bottom sheet.
 */
package com.sydevia.metahorizonnotifications._viewmodels

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import com.sydevia.metahorizonnotifications.AppHost
import com.sydevia.metahorizonnotifications._activities.Path
import com.sydevia.metahorizonnotifications._models.Data.ApplicationData
import com.sydevia.metahorizonnotifications._models.Data.NotificationData
import com.sydevia.metahorizonnotifications._models.NotificationType
import com.sydevia.metahorizonnotifications.eventually
import com.sydevia.metahorizonnotifications.session.DeviceBluetoothClient
import com.sydevia.metahorizonnotifications.session.DeviceBluetoothServer
import com.sydevia.metahorizonnotifications.session.DeviceBluetoothServer.ConnectionType
import com.sydevia.metahorizonnotifications.session.MemoryStorage
import com.sydevia.metahorizonnotifications.session.Radio
import com.sydevia.metahorizonnotifications.storage.AppDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HeadsetJobsTest {
    private val app = AppHost.app
    private val store = AppDataStore(app)
    private lateinit var adapter: BluetoothAdapter
    private lateinit var headset: BluetoothDevice
    private lateinit var server: DeviceBluetoothServer
    private lateinit var screen: NotificationsScreenViewModel
    /**
     * Counts calls to the callback handed to the view model, which the sound test reads.
     */
    private var sounds = 0

    @Before
    fun headsetListens() {
        AppHost.grant(permissions = true, notificationAccess = false)
        adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        headset = adapter.getRemoteDevice("00:11:22:33:44:02")
        startHeadsetApp()
    }

    private fun startHeadsetApp() {
        // A fresh MemoryStorage on each start, so pairing is not kept across restarts while the
        // AppDataStore contents are.
        server = DeviceBluetoothServer(adapter, MemoryStorage())
        screen = NotificationsScreenViewModel(server, store) { sounds++ }
        screen.start()
    }

    private fun restartHeadsetApp() {
        // The old server is stopped before a new one replaces it, so two servers do not run at
        // once.
        server.stop()
        startHeadsetApp()
    }

    @After
    fun headsetStops() = server.stop()

    /**
     * Content, timestamp and app data are fixed; only the id, title and type change between calls.
     */
    private fun notification(id: String, title: String, type: NotificationType = NotificationType.DEFAULT) =
        NotificationData(id = id, title = title, content = "Lunch?", type = type, timestamp = 1_000L,
            applicationData = ApplicationData("com.example.chat", "Chat", byteArrayOf(), true), deviceName = "Phone")

    private fun pairedPhone() = Radio(adapter, adapter.getRemoteDevice("00:11:22:33:44:01"), headset, server).pairedPhone()

    private fun titles() = screen.uiState.value.notificationData.map { it.title }

    /**
     * First emission of the store's notifications, compared with what the screen lists.
     */
    private fun stored() = runBlocking { store.getAllNotifications().first() }.map { it.title }

    @Test
    fun arrivingNotificationsAreListedKeptAndReplacedById() {
        val phone = pairedPhone()
        // Bytes that are not a message come first; the next message must still be listed, so the
        // receiver has to get past them.
        runBlocking { phone.connectedDevice!!.sendMessage("not a message".toByteArray()) }
        phone.call(Path.message, notification("1", "Hi"))
        eventually { titles() == listOf("Hi") && stored() == listOf("Hi") }
        // Same id 1: the entry and its stored copy are replaced rather than added, so each list
        // holds one title.
        phone.call(Path.message, notification("1", "Hi again"))
        eventually { titles() == listOf("Hi again") && stored() == listOf("Hi again") }

        // After a restart the list comes back from the store
        restartHeadsetApp()
        eventually { titles() == listOf("Hi again") }
    }

    @Test
    fun aStoredNotificationOfAnUnknownAppShowsAsUnknown() {
        // Only the notification is stored, with no record for its app, so after the restart the
        // view model shows the app as Unknown App.
        runBlocking { store.setNotification(notification("2", "Orphan").copy(applicationData = ApplicationData("com.example.gone", "Gone", byteArrayOf()))) }
        restartHeadsetApp()
        eventually { screen.uiState.value.notificationData.singleOrNull()?.applicationData?.name == "Unknown App" }
    }

    @Test
    fun deletingOneChangesTheListAndTheStore() {
        val phone = pairedPhone()
        phone.call(Path.message, notification("1", "One"))
        phone.call(Path.message, notification("2", "Two"))
        eventually { titles().toSet() == setOf("One", "Two") && stored().size == 2 }
        // Removes by the uuid the list gives the entry, not by the notification id.
        runBlocking { screen.removeNotification(screen.uiState.value.notificationData.first { it.title == "One" }.uuid) }
        eventually { titles() == listOf("Two") && stored() == listOf("Two") }
    }

    @Test
    fun withSoundOnANewEntryPlaysIt() {
        val phone = pairedPhone()
        phone.call(Path.message, notification("1", "Quiet"))
        eventually { titles() == listOf("Quiet") }
        // Sound is off by default, so the first entry plays nothing.
        assertEquals(0, sounds)
        runBlocking { screen.setSoundNotificationInfo(true) }
        // Waits until both the screen state and the store have sound on before the next message is
        // sent.
        eventually { screen.uiState.value.isSoundEnabled && runBlocking { store.getSoundInfo().first() } }
        phone.call(Path.message, notification("2", "Loud"))
        eventually { sounds == 1 }
    }

    @Test
    fun anAbandonedLinksTimerLeavesTheNextPhoneAlone() {
        val radio = Radio(adapter, adapter.getRemoteDevice("00:11:22:33:44:01"), headset, server)
        radio.link()
        // Time of the first link, from which the confirmation below is timed.
        val firstLinked = System.currentTimeMillis()
        Thread.sleep(1_000)
        radio.drop()

        // A phone links two seconds later and confirms its code once the first link's 12 s are over
        Thread.sleep(2_000)
        // The second link comes about 3 s after the first: 1 s before the drop plus 2 s after it.
        radio.link()
        val phone = DeviceBluetoothClient(adapter, MemoryStorage())
        val paired = runBlocking {
            withTimeout(20_000) {
                phone.startConnection(headset) {
                    // Sleeps until 13 s after the first link, about 10 s from now with the second
                    // link at about 3 s; that is past the first link's 12 s but inside the 20 s
                    // timeout, and pairing must still succeed.
                    Thread.sleep(firstLinked + 13_000 - System.currentTimeMillis())
                    true
                }!!.await()
            }
        }
        assertTrue(paired.success)
    }

    @Test
    fun theSheetFollowsThePairing() {
        screen.openModal()
        // Opened with no phone linked, the sheet ends in Failed.
        eventually { screen.uiState.value.bottomSheetConnection.connect == ConnectionType.Failed }
        screen.dismissModal()

        Radio(adapter, adapter.getRemoteDevice("00:11:22:33:44:01"), headset, server).link()
        val phone = DeviceBluetoothClient(adapter, MemoryStorage())
        val paired = runBlocking {
            // The callback gets the code and returns true only once the sheet is shown in its Code
            // state with that same code.
            phone.startConnection(headset) { code ->
                eventually { screen.uiState.value.bottomSheetConnection.let { it.show && it.connect == ConnectionType.Code && it.code == code } }
                true
            }!!.await()
        }
        assertTrue(paired.success)
        // Once the phone confirms, the sheet moves to Success.
        eventually { screen.uiState.value.bottomSheetConnection.connect == ConnectionType.Success }
    }
}

/*
 * Tests of the phone side of the app against a headset simulated in the same process. Before each
 * test, a DeviceBluetoothServer listens as the headset over headsetStorage, recording each pairing
 * code it shows and each notification it receives on Path.message. The tests drive
 * DeviceListScreenViewModel through refresh, pairing and a failed connect;
 * ApplicationsListScreenViewModel through the per-app switch; NotificationService through posted
 * notifications; and ClientForegroundService through its status notification and the routing of
 * replies. Private helpers shape shadow devices, SDP answers, installed packages and posted
 * notifications for these.
 */
package com.sydevia.metahorizonnotifications._viewmodels

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.RemoteInput
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.ParcelUuid
import android.os.Process
import android.service.notification.StatusBarNotification
import android.text.SpannableString
import android.text.style.StyleSpan
import androidx.activity.compose.setContent
import androidx.activity.ComponentActivity
import com.sydevia.metahorizonnotifications.AppHost
import com.sydevia.metahorizonnotifications.AppManager
import com.sydevia.metahorizonnotifications.PermissionManager
import com.sydevia.metahorizonnotifications._activities.Path
import com.sydevia.metahorizonnotifications._ui.screens.client.DeviceListScreen
import com.sydevia.metahorizonnotifications._models.Data.ApplicationData
import com.sydevia.metahorizonnotifications._models.Data.NotificationData
import com.sydevia.metahorizonnotifications._models.Data.ResponseData
import com.sydevia.metahorizonnotifications._models.DeviceStatus
import com.sydevia.metahorizonnotifications._models.NotificationType
import com.sydevia.metahorizonnotifications._models.UI.DeviceItemModel
import com.sydevia.metahorizonnotifications.NotificationListener
import com.sydevia.metahorizonnotifications.eventually
import com.sydevia.metahorizonnotifications.main.services.NotificationService
import com.sydevia.metahorizonnotifications.services.ClientForegroundService
import com.sydevia.metahorizonnotifications.session.DeviceBluetoothClient
import com.sydevia.metahorizonnotifications.session.DeviceBluetoothServer
import com.sydevia.metahorizonnotifications.session.MemoryStorage
import com.sydevia.metahorizonnotifications.session.Radio
import com.sydevia.metahorizonnotifications.session.SOCKET_UUID
import com.sydevia.metahorizonnotifications.session.defaultJson
import com.sydevia.metahorizonnotifications.storage.AppDataStore
import com.sydevia.metahorizonnotifications.ui.screens.DeviceStatePH
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PhoneJobsTest {
    private val app = AppHost.app
    private lateinit var adapter: BluetoothAdapter
    private lateinit var headset: BluetoothDevice
    private lateinit var server: DeviceBluetoothServer
    private lateinit var radio: Radio
    /**
     * Kept in a field so a test can make the headset forget the phone by clearing its stored
     * device.
     */
    private val headsetStorage = MemoryStorage()
    /**
     * Copy-on-write lists, since the server's callbacks add to them from its own threads while the
     * test reads them.
     */
    private val shownCodes = CopyOnWriteArrayList<String>()
    private val atHeadset = CopyOnWriteArrayList<NotificationData>()

    @Before
    fun headsetListens() {
        AppHost.grant(permissions = true, notificationAccess = true)
        adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        headset = paired("00:11:22:33:44:02")
        server = DeviceBluetoothServer(adapter, headsetStorage)
        // The first callback receives each code the headset shows; the second is not used here.
        server.startListening({ shownCodes += it }, {})
        server.registerReceivers {
            on(Path.message).register { atHeadset += defaultJson.decodeFromString<NotificationData>(it.message.data!!.decodeToString()) }
        }
        // Shared by the tests: link() comes before each connection attempt and drop() between
        // attempts.
        radio = Radio(adapter, adapter.getRemoteDevice("00:11:22:33:44:01"), headset, server)
    }

    @After
    fun headsetStops() = server.stop()

    /** A paired device as the phone knows it: a name and a device class, a headset's being a smartphone's. */
    private fun paired(address: String, deviceClass: Int = BluetoothClass.Device.PHONE_SMART) = adapter.getRemoteDevice(address).also {
        shadowOf(it).setName("Headset $address")
        shadowOf(it).setBluetoothClass(BluetoothClass(deviceClass))
    }

    private fun devicesScreen(client: DeviceBluetoothClient): DeviceListScreenViewModel {
        // A started activity is the context for the client's receivers and for the view model.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        client.registerReceiver(activity)
        return DeviceListScreenViewModel(activity, client, AppDataStore(activity), PermissionManager(emptyList(), activity))
    }

    /**
     * The address serves as both the name and the address of the list item.
     */
    private fun item(device: BluetoothDevice, status: DeviceStatus) = DeviceItemModel(device.address, device.address, status, device)

    /** The system answers a device's SDP request: its UUIDs, then the broadcast. */
    private fun answerSdp(device: BluetoothDevice, vararg uuids: ParcelUuid) {
        // Waits until the client has asked for an SDP fetch, then pauses briefly, so the answer
        // arrives while the client is waiting for it.
        eventually { shadowOf(device).fetchUuidsWithSdpCount > 0 }
        Thread.sleep(100)
        // The UUIDs are set on the shadow before the broadcast, so reading them from the device
        // matches the broadcast's extra.
        shadowOf(device).setUuids(arrayOf(*uuids))
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_UUID).putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_UUID, uuids))
    }

    /**
     * Installs a package whose declared permissions decide whether the app list shows it.
     */
    private fun install(packageName: String, vararg permissions: String) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            this.packageName = packageName
            requestedPermissions = arrayOf(*permissions)
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
        })
    }

    /**
     * Wraps a notification as posted by the package: id 7 unless given, uid 10_007, post time
     * 1_000 ms, and no tag.
     */
    private fun post(packageName: String, notification: Notification, id: Int = 7) =
        StatusBarNotification(packageName, packageName, id, null, 10_007, 0, notification, Process.myUserHandle(), null, 1_000L)

    /**
     * A notification whose Reply action carries a RemoteInput keyed reply; the broadcast's action
     * names the notification, so a test can tell which one got a reply. The PendingIntent is
     * mutable so the reply text can be added to it.
     */
    private fun replyable(title: CharSequence, action: String) = Notification.Builder(app, "chat")
        .setContentTitle(title).setContentText("How are you?")
        .addAction(
            Notification.Action.Builder(null, "Reply", PendingIntent.getBroadcast(app, 0, Intent(action), PendingIntent.FLAG_MUTABLE))
                .addRemoteInput(RemoteInput.Builder("reply").build()).build()
        ).build()

    @Test
    fun refreshMarksTheHeadsetsThatOfferTheSession() {
        val other = paired("00:11:22:33:44:03")
        // Paired earphones are no headset and stay off the list
        val earphones = paired("00:11:22:33:44:05", BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES)
        shadowOf(adapter).setBondedDevices(setOf(headset, other, earphones))
        shadowOf(headset).setFetchUuidsWithSdpResult(true)
        // The other device's SDP request fails, so it is listed but marked not_supported.
        shadowOf(other).setFetchUuidsWithSdpResult(false)
        val screen = devicesScreen(DeviceBluetoothClient(adapter, MemoryStorage()))
        screen.refreshDevices()
        // Only the headset is answered, and its answer lists the session UUID.
        answerSdp(headset, SOCKET_UUID)
        // Two entries: the headset and the other device, with the earphones left out.
        eventually { !screen.uiState.value.refreshingList && screen.uiState.value.devices.size == 2 }
        assertEquals(
            mapOf(headset.address to DeviceStatus.supported, other.address to DeviceStatus.not_supported),
            screen.uiState.value.devices.associate { it.deviceAddress to it.deviceStatus }
        )
        // Tapping the one that is not ready opens its sheet
        screen.connectToDevice(item(other, DeviceStatus.not_supported))
        assertEquals(DeviceStatePH.NOT_READY, screen.uiState.value.bottomSheetConnection.state)
    }

    @Test
    fun tappingASupportedHeadsetPairsWithItsCodeAndHoldsOneSession() {
        val screen = devicesScreen(DeviceBluetoothClient(adapter, MemoryStorage()))
        // A first tap, cancelled at the code
        radio.link()
        screen.connectToDevice(item(headset, DeviceStatus.supported))
        // The sheet is waiting for the code to be confirmed.
        eventually { screen.uiState.value.bottomSheetConnection.state == DeviceStatePH.AWAITING_AUTH }
        screen.abortAuthentication()
        // Aborting clears the selection and closes the sheet.
        eventually { screen.uiState.value.selectedDevice == null && !screen.uiState.value.bottomSheetConnection.show }
        // The link drops, and the user takes a moment to tap again
        radio.drop()
        Thread.sleep(500)

        // A second tap pairs with a new code
        radio.link()
        screen.connectToDevice(item(headset, DeviceStatus.supported))
        eventually { screen.uiState.value.bottomSheetConnection.state == DeviceStatePH.AWAITING_AUTH }
        // Each tap made the headset show a new code, so two were recorded, and the sheet shows the
        // latest.
        assertEquals(2, shownCodes.size)
        assertEquals(shownCodes.last(), screen.uiState.value.bottomSheetConnection.code)
        screen.confirmCode()
        // A second answer to the same code is dropped
        screen.abortAuthentication()
        // The confirmation stands, and the headset becomes the connected device.
        eventually { screen.uiState.value.connectedDevice?.deviceAddress == headset.address }
        eventually { screen.uiState.value.bottomSheetConnection.state == DeviceStatePH.AUTHORIZED }

        // The devices tab lists the connected headset
        val tab = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Renders the devices tab for the same view model in a separate activity.
        tab.setContent { DeviceListScreen(screen) {} }
        // Lets composition finish before the texts are read.
        AppHost.settle()
        assertTrue(AppHost.texts(tab).toString(), AppHost.texts(tab).containsAll(listOf("Connected device", headset.name)))

        // Tapping a second supported device while one is connected only brings a toast.
        screen.connectToDevice(item(paired("00:11:22:33:44:04"), DeviceStatus.supported))
        eventually { ShadowToast.getTextOfLatestToast() == "You can have single session at the moment" }
    }

    @Test
    fun aConnectThatFailsIsReported() {
        // Resets Robolectric's static Bluetooth device state before the socket below is set up.
        ShadowBluetoothDevice.reset()
        // The headset is out of reach: its socket refuses to connect
        headset.createRfcommSocketToServiceRecord(SOCKET_UUID.uuid).close()
        val screen = devicesScreen(DeviceBluetoothClient(adapter, MemoryStorage()))
        screen.connectToDevice(item(headset, DeviceStatus.supported))
        eventually { ShadowToast.getTextOfLatestToast() == "Cannot connect to the device, try refresh list to get more information" }
        // No device is marked connected after the failure.
        assertNull(screen.uiState.value.connectedDevice)
    }

    @Test
    fun appsThatPostNotificationsAreListedAndTheirSwitchIsKept() {
        // It declares POST_NOTIFICATIONS, so it is listed; the quiet app declares nothing and is
        // left out.
        install("com.example.chat", android.Manifest.permission.POST_NOTIFICATIONS)
        // An icon with no size of its own
        shadowOf(app.packageManager).setUnbadgedApplicationIcon("com.example.chat", ColorDrawable(Color.BLUE))
        install("com.example.quiet")
        val apps = ApplicationsListScreenViewModel(AppManager(app.packageManager, AppDataStore(app)))
        runBlocking { apps.loadApps() }
        val chat = apps.uiState.value.apps.single { it.packageName == "com.example.chat" }
        // A newly listed app starts with notifications enabled.
        assertTrue(chat.isNotificationsEnabled.value)
        assertFalse(apps.uiState.value.apps.any { it.packageName == "com.example.quiet" })

        apps.changeAppNotificationPermission(chat, false)
        // The switch reaches the store in the background, so the test waits for the stored value.
        eventually { runBlocking { AppDataStore(app).getAppInfo("com.example.chat").first()?.notificationsEnabled } == false }
        // A new view model over the same store reads the switch back as off.
        val afterRestart = ApplicationsListScreenViewModel(AppManager(app.packageManager, AppDataStore(app)))
        runBlocking { afterRestart.loadApps() }
        assertFalse(afterRestart.uiState.value.apps.single { it.packageName == "com.example.chat" }.isNotificationsEnabled.value)

        // An app with no stored record is left as it is
        runBlocking { AppManager(app.packageManager, AppDataStore(app)).changeAppPermissionForSendingNotifications("com.example.gone", false) }
        // No record is created for the unknown package.
        assertNull(runBlocking { AppDataStore(app).getAppInfo("com.example.gone").first() })
    }

    @Test
    fun aNotificationOfAnEnabledAppIsForwardedToTheHeadset() {
        runBlocking {
            // Chat is enabled and Quiet disabled in the store, which decides what is forwarded.
            AppDataStore(app).setAppInfo(ApplicationData("com.example.chat", "Chat", byteArrayOf(), true))
            AppDataStore(app).setAppInfo(ApplicationData("com.example.quiet", "Quiet", byteArrayOf(), false))
        }
        val client = DeviceBluetoothClient(adapter, MemoryStorage())
        // The last argument is a callback that answers true for every call.
        NotificationListener.start(client, AppDataStore(app)) { _, _ -> true }
        devicesScreen(client)
        radio.link()
        // The phone pairs, its confirm callback accepting any code.
        assertTrue(runBlocking { client.startConnection(headset) { true }!!.await() }.success)
        // A short pause after pairing, before the notifications are posted.
        Thread.sleep(200)

        val listener = Robolectric.buildService(NotificationService::class.java).create().get()
        // The disabled app's notification must not reach the headset.
        listener.onNotificationPosted(post("com.example.quiet", Notification.Builder(app, "q").setContentTitle("Muted").build()))
        listener.onNotificationPosted(post("com.example.chat", replyable("Hello", "REPLY")))
        eventually { atHeadset.isNotEmpty() }
        // Extra time for any late message before the set of titles is checked.
        Thread.sleep(300)
        assertEquals(setOf("Hello"), atHeadset.map { it.title }.toSet())
        // The reply action with a RemoteInput makes the forwarded type WITH_RESPONSE.
        assertEquals(NotificationType.WITH_RESPONSE, atHeadset.first().type)
        assertEquals("com.example.chat", atHeadset.first().applicationData.packageName)
    }

    @Test
    fun theServiceShowsTheSessionAndSendsRepliesToTheNotification() {
        val service = AppHost.serveClientService()
        // Title of the last notification posted through NotificationManager, or of the service's
        // foreground notification when there is none.
        fun status() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.lastOrNull()
            ?.extras?.getString(Notification.EXTRA_TITLE) ?: shadowOf(service).lastForegroundNotification.extras.getString(Notification.EXTRA_TITLE)
        // Before any session, the service shows Disconnected device.
        assertEquals("Disconnected device", shadowOf(service).lastForegroundNotification.extras.getString(Notification.EXTRA_TITLE))

        // The client comes from the service's binder, so the session below belongs to the service.
        val client = (service.onBind(null) as ClientForegroundService.NotificationsServiceBinder).bluetoothClient!!
        devicesScreen(client)
        radio.link()
        assertTrue(runBlocking { client.startConnection(headset) { true }!!.await() }.success)
        eventually { status() == "Connected device" }

        // Two chats of one app, one with a bold sender, reach the headset as two entries; a reply
        // to the second reaches the second's reply action
        runBlocking { AppDataStore(app).setAppInfo(ApplicationData("com.example.chat", "Chat", byteArrayOf(), true)) }
        val listener = Robolectric.buildService(NotificationService::class.java).create().get()
        listener.onNotificationPosted(post("com.example.chat", replyable("Hello", "CHAT_REPLY")))
        // A bold span over the whole name; the headset receives the title as the plain text Ana.
        val bold = SpannableString("Ana").apply { setSpan(StyleSpan(Typeface.BOLD), 0, 3, 0) }
        // Same package with a different id, so it becomes a second entry.
        listener.onNotificationPosted(post("com.example.chat", replyable(bold, "ANA_REPLY"), id = 8))
        eventually { atHeadset.map { it.title }.toSet() == setOf("Hello", "Ana") }
        val ana = atHeadset.first { it.title == "Ana" }
        // The two entries carry distinct ids, and replies are matched by id.
        assertNotEquals(atHeadset.first { it.title == "Hello" }.id, ana.id)
        // A reply the phone cannot read is dropped, and the next one still arrives
        server.call(Path.message_response_status, "Fine")
        // Gives the phone time to handle the unreadable reply before the real one is sent.
        Thread.sleep(1_500)
        // A reply to the second notification, with its text as bytes.
        server.call(Path.message_response_status, ResponseData(ana.id, "Fine".toByteArray()))
        eventually {
            // The reply reaches the second notification's action, with the text under the
            // RemoteInput key reply.
            shadowOf(app).broadcastIntents.any {
                it.action == "ANA_REPLY" && RemoteInput.getResultsFromIntent(it)?.getCharSequence("reply") == "Fine"
            }
        }
        // The first notification's action receives nothing.
        assertFalse(shadowOf(app).broadcastIntents.any { it.action == "CHAT_REPLY" })

        // The headset forgets the phone and the link drops: the phone's retry is refused
        headsetStorage.device.value = null
        radio.toHeadset.close()
        // Waits until the server has dropped its authenticated device before linking again.
        runBlocking { server.authenticatedDevice.first { it == null } }
        val oldLink = radio.toPhone
        radio.link()
        // The phone notices and connects again, which takes the radio a moment
        shadowOf(radio.phoneSocket).blockConnect()
        oldLink.close()
        Thread.sleep(300)
        shadowOf(radio.phoneSocket).unblockConnect()
        // With no paired phone stored, the headset refuses the retry, and the status returns to
        // Disconnected device.
        eventually { status() == "Disconnected device" }

        // Destroyed, the service stops its work
        service.onDestroy()
        // onDestroy leaves the service's coroutine scope no longer active.
        assertFalse(service.coroutineScope.isActive)
    }
}

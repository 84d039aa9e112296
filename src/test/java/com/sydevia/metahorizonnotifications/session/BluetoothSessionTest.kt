/*
 * Drives real pairing between a phone-side DeviceBluetoothClient and a headset-side
 * DeviceBluetoothServer under Robolectric, with Radio copying bytes between the two shadow sockets
 * and a separate MemoryStorage for each side. Before each test the headset starts listening and
 * records every code it shows in shownCodes. Each connection must call radio.link() first, because
 * link resets the shadow devices and prepares the socket that the phone's next connection gets.
 */
package com.sydevia.metahorizonnotifications.session

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import com.sydevia.metahorizonnotifications.AppHost
import com.sydevia.metahorizonnotifications._activities.Path
import com.sydevia.metahorizonnotifications.session.messages.Message
import java.io.IOException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice

@RunWith(RobolectricTestRunner::class)
class BluetoothSessionTest {
    private lateinit var adapter: BluetoothAdapter
    private lateinit var phone: BluetoothDevice
    private lateinit var headset: BluetoothDevice
    private val phoneStorage = MemoryStorage()
    private val headsetStorage = MemoryStorage()
    private lateinit var server: DeviceBluetoothServer
    private val shownCodes = mutableListOf<String>()

    @Before
    fun headsetListens() {
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        adapter = AppHost.app.getSystemService(BluetoothManager::class.java)!!.adapter
        phone = adapter.getRemoteDevice("00:11:22:33:44:01")
        headset = adapter.getRemoteDevice("00:11:22:33:44:02")
        server = DeviceBluetoothServer(adapter, headsetStorage)
        server.startListening({ shownCodes += it }, {})
    }

    @After
    fun headsetStops() = server.stop()

    /**
     * Lazy so that it is built only after headsetListens has set adapter, phone, headset and
     * server; an eager initializer would read those lateinit fields too early.
     */
    private val radio by lazy { Radio(adapter, phone, headset, server) }

    private fun connect(client: DeviceBluetoothClient, confirm: suspend (String) -> Boolean) = runBlocking {
        radio.link()
        // startConnection hands back a deferred result, awaited here for at most 10 s so that a
        // stalled pairing fails the test instead of hanging it.
        withTimeout(10_000) { client.startConnection(headset, confirm)!!.await() }
    }

    @Test
    fun pairsByCodeThenReconnectsByTokenAlone() {
        val codes = mutableListOf<String>()
        val first = DeviceBluetoothClient(adapter, phoneStorage)
        assertTrue(connect(first) { codes += it; true }.success)
        assertEquals(shownCodes, codes)
        // After pairing, the phone stores the headset's address and both sides store the same
        // token.
        assertEquals(headset.address, phoneStorage.device.value!!.deviceAddress)
        assertEquals(phoneStorage.device.value!!.deviceToken, headsetStorage.device.value!!.deviceToken)
        runBlocking { assertEquals(phone.address, withTimeout(10_000) { server.authenticatedDevice.first { it != null } }!!.bluetoothDevice.address) }

        // The phone goes away and the link drops: the headset notices, and the phone stops listening
        val link = first.connectedDevice!!
        link.disconnect()
        radio.drop()
        // Waits until the headset has cleared its authenticated device and the phone's listening
        // job has ended, so the next connection starts from a dropped link.
        runBlocking { withTimeout(10_000) { server.authenticatedDevice.first { it == null }; link.listeningJob.join() } }

        // Later the same phone comes back and is let in by its token, with no code
        val again = DeviceBluetoothClient(adapter, phoneStorage)
        // A confirm that throws proves no code is asked for, and shownCodes still holding one
        // entry shows that the headset showed no second code.
        assertTrue(connect(again) { error("no code expected") }.success)
        assertEquals(1, shownCodes.size)
    }

    @Test
    fun aDeclinedCodeDisconnects() {
        val result = connect(DeviceBluetoothClient(adapter, phoneStorage)) { false }
        assertFalse(result.success)
        assertNull(phoneStorage.device.value)
        assertNull(headsetStorage.device.value)
    }

    @Test
    fun aWrongCodeIsRefused() {
        val client = DeviceBluetoothClient(adapter, phoneStorage)
        var answer: String? = null
        // Instead of confirming, the phone sends a code sure to differ from the shown one: 0001
        // when the shown code is 0000, else 0000. The headset's reply is decoded as a JSON string.
        connect(client) { code ->
            answer = defaultJson.decodeFromString<String>(
                client.callWithResult("auth/code", if (code == "0000") "0001" else "0000")!!.decodeToString()
            )
            false
        }
        assertEquals("Incorrect auth code", answer)
        assertNull(headsetStorage.device.value)
    }

    @Test
    fun aCodeWithoutDataLeavesThePairingOpen() {
        val client = DeviceBluetoothClient(adapter, phoneStorage)
        val result = connect(client) {
            // A code without data comes first, and the headset drops it
            client.connectedDevice!!.sendMessage(defaultJson.encodeToString(Message("auth/code", null)).encodeToByteArray())
            // The radio hands bytes on within a second
            delay(1_500)
            true
        }
        assertTrue(result.success)
    }

    @Test
    fun aSecondHeadsetTakesOverWhileTheFirstLinkDrops() {
        // The client is already paired with the first headset through this.radio; the second
        // headset has its own storage and its own Radio.
        val client = radio.pairedPhone()
        val second = DeviceBluetoothServer(adapter, MemoryStorage()).apply { startListening({}, {}) }
        val other = adapter.getRemoteDevice("00:11:22:33:44:03")
        Radio(adapter, phone, other, second).link()
        val result = runBlocking {
            withTimeout(10_000) {
                client.startConnection(other) {
                    // The first headset's link ends while the second one's code is shown
                    radio.drop()
                    // Waits up to a second for the client to clear connectedDevice, then returns
                    // true either way; withTimeoutOrNull keeps the timeout from failing the test.
                    withTimeoutOrNull(1_000) { while (client.connectedDevice != null) delay(10) }
                    true
                }!!.await()
            }
        }
        assertTrue(result.success)
        assertEquals(other, runBlocking { client.getConnectedDevice() })
        second.stop()
    }

    @Test
    fun aLinkThatCannotComeBackIsReportedBroken() = runBlocking {
        // Reset before creating the socket, as Radio.link does, so that link.connect() picks up
        // this socket and the shadow settings below reach it.
        ShadowBluetoothDevice.reset()
        val socket = headset.createRfcommSocketToServiceRecord(SOCKET_UUID.uuid)
        val broken = CompletableDeferred<Unit>()
        // Only one reconnection attempt is allowed, so a single refused retry is enough to report
        // the break.
        val link = BluetoothDeviceConnection(headset, allowReconnect = true, reconnectionAttempts = 1, onBreakConnection = { broken.complete(Unit) })
        link.connect()
        link.startReceiving {}
        // The headset goes out of reach: the stream ends and the one retry is refused
        shadowOf(socket).setConnectException(IOException("out of reach"))
        shadowOf(socket).inputStreamFeeder.close()
        withTimeout(10_000) { broken.await() }
        assertFalse(link.isConnected())
    }

    @Test
    fun messagesReachTheOtherSide() {
        val atHeadset = CompletableDeferred<String>()
        val atPhone = CompletableDeferred<String>()
        // Receivers are registered before connecting; each side completes its deferred with the
        // raw data it gets.
        server.registerReceivers { on(Path.message).register { atHeadset.complete(it.message.data!!.decodeToString()) } }
        val client = DeviceBluetoothClient(adapter, phoneStorage)
        client.registerReceivers { on(Path.message_response_status).register { atPhone.complete(it.message.data!!.decodeToString()) } }
        assertTrue(connect(client) { true }.success)
        // The headset side is awaited before either call, so both ends are authenticated first.
        runBlocking { withTimeout(10_000) { server.authenticatedDevice.first { it != null } } }

        client.call(Path.message, "to the headset")
        server.call(Path.message_response_status, "to the phone")
        runBlocking {
            // Data arrives JSON-encoded, hence the quotes around each text.
            assertEquals("\"to the headset\"", withTimeout(10_000) { atHeadset.await() })
            assertEquals("\"to the phone\"", withTimeout(10_000) { atPhone.await() })
        }
    }
}

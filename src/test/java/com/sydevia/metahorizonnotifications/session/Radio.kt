package com.sydevia.metahorizonnotifications.session

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import com.sydevia.metahorizonnotifications.storage.AuthenticatedDevice
import com.sydevia.metahorizonnotifications.storage.DevicesStorage
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice

/** Keeps each side's paired device apart, as two devices would. */
class MemoryStorage : DevicesStorage {
    val device = MutableStateFlow<AuthenticatedDevice?>(null)
    override fun getAuthenticatedDevice() = device
    override suspend fun setAuthenticatedDevice(deviceAuth: AuthenticatedDevice) {
        device.value = deviceAuth
    }
    override suspend fun removeAuthenticatedDevice(file: File) {
        device.value = null
    }
}

/**
 * The radio between a phone and a headset that live in one process: what one side's socket
 * writes reaches the other side's socket.
 */
class Radio(
    private val adapter: BluetoothAdapter,
    private val phone: BluetoothDevice,
    private val headset: BluetoothDevice,
    private val server: DeviceBluetoothServer,
) {
    /** What reaches the headset's socket, and the phone's; closed when the link drops. */
    lateinit var toHeadset: OutputStream
    lateinit var toPhone: OutputStream

    /** The socket the phone's next connection gets. */
    lateinit var phoneSocket: BluetoothSocket

    /** Links the socket the phone's next connection gets to the headset's listening socket. */
    fun link() {
        ShadowBluetoothDevice.reset()
        val phoneSide = headset.createRfcommSocketToServiceRecord(SOCKET_UUID.uuid).also { phoneSocket = it }
        val headsetSide = shadowOf(server.bluetoothServerSocket).deviceConnected(phone)
        toHeadset = shadowOf(headsetSide).inputStreamFeeder
        toPhone = shadowOf(phoneSide).inputStreamFeeder
        pump(shadowOf(phoneSide).outputStreamSink, toHeadset)
        pump(shadowOf(headsetSide).outputStreamSink, toPhone)
    }

    /** A phone that has paired with the headset, by its code. */
    fun pairedPhone(): DeviceBluetoothClient {
        link()
        val client = DeviceBluetoothClient(adapter, MemoryStorage())
        check(runBlocking { client.startConnection(headset) { true }!!.await() }.success)
        runBlocking { withTimeout(10_000) { server.authenticatedDevice.first { it != null } } }
        return client
    }

    /** The link drops: both sides read the end of their stream. */
    fun drop() {
        toHeadset.close()
        toPhone.close()
    }

    private fun pump(from: InputStream, to: OutputStream) = thread(isDaemon = true) {
        val buffer = ByteArray(1024)
        try {
            while (true) {
                val n = from.read(buffer)
                if (n < 0) break
                to.write(buffer, 0, n)
                to.flush()
            }
        } catch (_: Exception) {
        }
        to.close()
    }
}

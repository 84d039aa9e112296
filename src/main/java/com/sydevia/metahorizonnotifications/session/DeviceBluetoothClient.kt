/*
 * Manages a Bluetooth link to one paired smartphone: it picks bonded phones, looks up their
 * service UUIDs through SDP, opens a connection, runs an authentication handshake and publishes
 * the authenticated link through a replaying shared flow. Incoming bytes are decoded as JSON
 * Message objects and go to the response dispatcher when they answer a callWithResult, or to the
 * messages dispatcher otherwise. Sends are queued on a scope that runs one coroutine at a time.
 * UUID results arrive as ACTION_UUID broadcasts, so registerReceiver must run before fetchDevices
 * for the suspended fetches to resume.
 */
package com.sydevia.metahorizonnotifications.session

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.ParcelUuid
import androidx.annotation.RequiresApi
import androidx.annotation.RequiresPermission
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import com.sydevia.metahorizonnotifications.session.messages.AuthCodeResponse
import com.sydevia.metahorizonnotifications.session.messages.AuthRequestData
import com.sydevia.metahorizonnotifications.session.messages.Message
import com.sydevia.metahorizonnotifications.session.messages.MessageRegistrationScope
import com.sydevia.metahorizonnotifications.session.messages.MessagesDispatcher
import com.sydevia.metahorizonnotifications.session.messages.ResponseDispatcher
import com.sydevia.metahorizonnotifications.session.messages.StatusCode
import com.sydevia.metahorizonnotifications.storage.AuthenticatedDevice
import com.sydevia.metahorizonnotifications.storage.DevicesStorage
import java.io.IOException
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@RequiresApi(Build.VERSION_CODES.S)
class DeviceBluetoothClient() : BroadcastReceiver() {
    /**
     * The current link, assigned before connecting, so it can be connected but not yet
     * authenticated; onBreakConnection clears it only while it is still the same link.
     */
    var connectedDevice: BluetoothDeviceConnection? = null
    val messagesDispatcher: MessagesDispatcher = MessagesDispatcher()
    val responseDispatcher = ResponseDispatcher()

    /**
     * limitedParallelism(1) runs coroutines launched here without another dispatcher one at a
     * time, so queued sends leave in order; launches that pass Dispatchers.IO or Default do not
     * get this ordering.
     */
    private val scope = CoroutineScope(Dispatchers.IO.limitedParallelism(1))
    /**
     * A replay of 1 lets firstOrNull return the latest value at once; the init block seeds it with
     * null so getConnectedDevice does not wait for a first connection.
     */
    private val _authenticatedDevice = MutableSharedFlow<BluetoothDeviceConnection?>(1)
    val authenticatedDevice: Flow<BluetoothDeviceConnection?> = _authenticatedDevice.asSharedFlow()
    private lateinit var bluetoothAdapter: BluetoothAdapter
    private lateinit var devicesStorage: DevicesStorage
    /**
     * Maps a device to the coroutine waiting for its SDP result; fetchDevice adds entries and
     * onReceive removes and resumes them, both under pendingUuidFetchesMutex.
     */
    private val pendingUuidFetches: MutableMap<BluetoothDevice, Continuation<List<UUID>?>> = mutableMapOf()
    private val pendingUuidFetchesMutex: Mutex = Mutex()

    init {
        scope.launch {
            _authenticatedDevice.emit(null)
        }
    }

    /**
     * The primary constructor leaves the adapter and storage uninitialized, so any method that
     * reaches them throws unless the object was built through this constructor.
     */
    constructor(bluetoothAdapter: BluetoothAdapter, devicesStorage: DevicesStorage) : this() {
        this.bluetoothAdapter = bluetoothAdapter
        this.devicesStorage = devicesStorage
    }

    suspend fun getConnectedDevice(): BluetoothDevice? = authenticatedDevice.firstOrNull()?.bluetoothDevice

    /**
     * Keeps only bonded devices whose class is PHONE_SMART.
     */
    fun listPairedDevices(): Set<BluetoothDevice> {
        return bluetoothAdapter.bondedDevices.filter {
            it.bluetoothClass.deviceClass == BluetoothClass.Device.PHONE_SMART
        }.toSet()
    }

    fun listSupportedDevices(): List<BluetoothDevice> {
        return listPairedDevices().filter {
            try {
                // uuids is null when no UUIDs are cached for the device; the NullPointerException
                // catch counts such a device as unsupported.
                it.uuids.any { uuid -> uuid.uuid.toString() == SOCKET_UUID.toString() }
            } catch (e: NullPointerException) {
                false
            }
        }
    }

    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    suspend fun startConnection(device: BluetoothDevice, confirmConnection: suspend (code: String) -> Boolean): Deferred<ConnectResult>? {
        // Asking for the device already held and still linked returns null and starts no new attempt.
        if (connectedDevice?.bluetoothDevice?.address == device.address && connectedDevice?.isConnected() == true)
            return null
        // A link to a different device is closed first, so at most one connection is held.
        if (connectedDevice?.isConnected() == true) {
            connectedDevice?.disconnect()
        }
        // Declared before construction so onBreakConnection can compare the current link against
        // this exact instance.
        lateinit var link: BluetoothDeviceConnection
        link = BluetoothDeviceConnection(device, allowReconnect = true, onReconnectChanges = {
            runBlocking {
                // A false flag re-runs authentication with a confirm callback that always refuses,
                // so the link is republished only when the stored token gets a plain "Success"
                // reply; otherwise it is dropped and null is published.
                if (!it) {
                    try {
                        val authenticated = runAuthProcess({ false })
                        if (!authenticated) {
                            connectedDevice?.disconnect()
                            _authenticatedDevice.emit(null)
                        } else {
                            _authenticatedDevice.emit(connectedDevice)
                        }
                    } catch (_: Throwable) {
                        _authenticatedDevice.emit(null)
                    }
                } else {
                    _authenticatedDevice.emit(connectedDevice)
                }
            }
        },
            onBreakConnection = {
                scope.launch(Dispatchers.Default) {
                    // A link that has since been replaced leaves the new one alone
                    if (connectedDevice !== link) return@launch
                    _authenticatedDevice.emit(null)
                    connectedDevice?.let { responseDispatcher.cancelResponses(it) }
                    connectedDevice = null
                }
            })
        // Set before the async block so callWithResult inside runAuthProcess finds a connected
        // link.
        connectedDevice = link
        return scope.async {
            try {
                // A failed connect returns a failed ConnectResult without starting the receive
                // loop.
                connectedDevice?.connect()
            } catch (_: IOException) {
                return@async ConnectResult(
                    false,
                    "Cannot connect to the device, try refresh list to get more information"
                )
            }
            // Each received payload is handled against the link held at that moment; the !! throws
            // if the link was cleared in between.
            connectedDevice?.startReceiving {
                processMessage(
                    it, connectedDevice!!
                )
            }
            return@async runBlocking {
                try {
                    val authenticated =
                        runAuthProcess(confirmConnection)

                    // Only an authenticated connection is published; the returned ConnectResult
                    // tells success from failure.
                    _authenticatedDevice.emit(connectedDevice.takeIf { authenticated })
                    if (authenticated) {
                        ConnectResult(true, null)
                    } else {
                        ConnectResult(
                            false,
                            "Cannot connect, the device is not authenticated"
                        )
                    }
                } catch (_: Throwable) {
                    // Any throwable from authentication, including the "Device is not connected"
                    // RuntimeException from callWithResult, is reported with this message.
                    ConnectResult(false, "Cannot connect, the target is now connected with other device")
                }
            }
        }
    }

    /**
     * Payloads are read as UTF-8 JSON; one that does not decode as a Message is logged and
     * dropped.
     */
    private fun processMessage(msg: ByteArray, connectedDevice: BluetoothDeviceConnection) {
        val message: Message = try {
            defaultJson.decodeFromString(msg.decodeToString())
        } catch (_: Exception) {
            println("Unsupported message format"); return
        }
        try {
            // Dispatchers.IO lets a handler run beside other work on the scope instead of waiting
            // its turn.
            scope.launch(Dispatchers.IO) {
                val call = IncomingCall(connectedDevice, message)
                if (message.isResponse) {
                    responseDispatcher.processResponse(message)
                } else {
                    messagesDispatcher.processMessage(call)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    suspend fun runAuthProcess(confirmConnection: suspend (code: String) -> Boolean): Boolean {
        val storedToken = getToken()
        println("[DEBUG]: token ${if (storedToken != null) "present" else "absent"}")
        println(connectedDevice?.bluetoothDevice?.address)
        // Only the first stored entry is read, and its token is sent only when its address matches
        // the current device.
        val deviceToken = getToken()?.takeIf {
            it.deviceAddress == connectedDevice?.bluetoothDevice?.address
        }
        val authResultMessage =
            callWithResult(
                "auth",
                AuthRequestData(deviceToken?.deviceToken, bluetoothAdapter.name)
            ) ?: TODO("Throw exception")
        val authResult = defaultJson.decodeFromString<String>(authResultMessage.decodeToString())
        if (authResult == "Success") {
            return true
        }
        println("auth code: $authResult")
        // Runs the confirmation callback on Dispatchers.IO.
        val confirmed = withContext(Dispatchers.IO) {
            confirmConnection(authResult)
        }
        if (!confirmed) {
            // A refused code closes the link before returning false.
            connectedDevice?.disconnect()
            return false
        }
        callWithResult("auth/code", authResult)?.let { authCodeResultByteArray ->
            val res = try {
                defaultJson.decodeFromString<AuthCodeResponse>(
                    authCodeResultByteArray.decodeToString()
                )
            } catch (_: Exception) {
                null
            }
            // A reply that fails to decode becomes null here and the method ends with false.
            if (res?.status == StatusCode.OK && res.token != null) {
                devicesStorage.setAuthenticatedDevice(AuthenticatedDevice(connectedDevice!!.bluetoothDevice.address, res.token))
                return true
            }
        }
        return false
    }

    private suspend fun getToken(): AuthenticatedDevice? = devicesStorage.getAuthenticatedDevice().firstOrNull()

    /**
     * Sends without waiting for the outcome. One attempt runs at once; if it fails, the coroutine
     * waits for a reconnect and tries once more, and an IOException on that retry is dropped
     * silently.
     */
    private fun sendMessage(byteArray: ByteArray) {
        println("[DEBUG]: queue Send message $byteArray")
        scope.launch {
            println("[DEBUG]: dequeue Send message $byteArray")
            if (trySend(byteArray)) {
                return@launch
            }
            connectedDevice?.awaitReconnect()
            if (connectedDevice == null) {
                return@launch
            }
            try {
                connectedDevice?.sendMessage(byteArray)
            } catch (_: IOException) {
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Encodes data to JSON bytes before sending; a null data is passed on as a null payload.
     */
    inline fun <reified T> call(path: String, data: T?) = call(path, data?.let {
        Json.encodeToString(it).encodeToByteArray()
    })

    fun call(path: String, data: ByteArray?) {
        sendMessage(
            Json.encodeToString(
                Message(path, data)
            ).encodeToByteArray()
        )
    }

    suspend inline fun <reified T> callWithResult(path: String, data: T?) = callWithResult(path, data?.let {
        Json.encodeToString(it).encodeToByteArray()
    })

    /**
     * Throws unless the link reports connected; otherwise responseDispatcher.newCall supplies the
     * reply bytes or null.
     */
    suspend fun callWithResult(path: String, data: ByteArray?): ByteArray? {
        if (connectedDevice?.isConnected() != true) {
            throw RuntimeException("Device is not connected")
        }
        return responseDispatcher.newCall(scope, connectedDevice!!, path, data)
    }

    /**
     * Returns false when the send throws or when there is no link, since a null link sends
     * nothing.
     */
    private suspend fun trySend(byteArray: ByteArray): Boolean {
        try {
            connectedDevice?.sendMessage(byteArray)
        } catch (_: Exception) {
            return false
        }
        return connectedDevice != null
    }

    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context?, intent: Intent?) {
        // Resumes the fetch waiting on this device with its UUIDs, or an empty list when the extra
        // is missing.
        if (intent != null && intent.action == BluetoothDevice.ACTION_UUID) {
            val device =
                IntentCompat.getParcelableExtra(intent, BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java)!!
            val uuidExtra =
                IntentCompat.getParcelableArrayExtra(intent, BluetoothDevice.EXTRA_UUID, ParcelUuid::class.java)
            val uuids: List<UUID> = uuidExtra?.map { (it as ParcelUuid).uuid }.orEmpty()
            scope.launch(Dispatchers.IO) {
                // fetchDevice holds this lock while it starts the lookup and stores the
                // continuation, so a broadcast cannot be handled before the entry exists.
                pendingUuidFetchesMutex.withLock {
                    pendingUuidFetches.remove(device)?.resume(uuids)
                }
            }
        }
    }

    /**
     * Registered as exported, so broadcasts from the system Bluetooth service reach this receiver.
     */
    fun registerReceiver(activity: Activity) {
        activity.registerReceiver(
            this,
            BLUETOOTH_UUID_ACTION_INTENT_FILTER,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    fun unRegisterReceiver(activity: Activity) {
        activity.unregisterReceiver(this)
    }


    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    fun fetchDevices(devices: Set<BluetoothDevice>): Map<BluetoothDevice, Deferred<List<UUID>?>> {
        return buildMap {
            devices.forEach {
                put(it, scope.async { fetchDevice(it) })
            }
        }
    }

    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    private suspend fun fetchDevice(device: BluetoothDevice): List<UUID>? {
        // resumed from onReceive once the SDP lookup reports the device's UUIDs
        return suspendCoroutine { cont ->
            scope.launch(Dispatchers.IO) {
                pendingUuidFetchesMutex.withLock {
                    // fetchUuidsWithSdp returning false means the lookup did not start, so the
                    // caller gets null at once instead of waiting for a broadcast.
                    if (device.fetchUuidsWithSdp()) {
                        pendingUuidFetches[device] = cont
                    } else {
                        cont.resume(null)
                    }
                }
            }
        }
    }

    /**
     * Applies the registration block to messagesDispatcher, which receives every incoming message
     * that is not a response.
     */
    fun registerReceivers(scope: MessageRegistrationScope.() -> Unit) {
        scope(messagesDispatcher)
    }
}

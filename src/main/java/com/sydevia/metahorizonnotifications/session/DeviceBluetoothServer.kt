/*
 * Runs an RFCOMM server that accepts one Bluetooth client at a time, authenticates it, and then
 * routes its JSON messages. startListening opens the server socket and loops on accept. Each
 * accepted socket becomes the single connectedDevice, gets a 12-second authentication deadline,
 * and passes every received chunk to processMessage. Replies go to ResponseDispatcher, while
 * "auth" and "auth/code" drive a token or four-digit-code handshake. Any other path reaches
 * MessagesDispatcher only when it comes from the connection last emitted on authenticatedDevice.
 * Outgoing calls use that same connection, and stop closes it together with the server socket.
 */
package com.sydevia.metahorizonnotifications.session

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothServerSocket
import com.sydevia.metahorizonnotifications.session.messages.AuthCodeResponse
import com.sydevia.metahorizonnotifications.session.messages.AuthRequestData
import com.sydevia.metahorizonnotifications.session.messages.Message
import com.sydevia.metahorizonnotifications.session.messages.MessageRegistrationScope
import com.sydevia.metahorizonnotifications.session.messages.MessagesDispatcher
import com.sydevia.metahorizonnotifications.session.messages.ResponseDispatcher
import com.sydevia.metahorizonnotifications.session.messages.StatusCode
import com.sydevia.metahorizonnotifications.storage.AuthenticatedDevice
import com.sydevia.metahorizonnotifications.storage.DevicesStorage
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Locale
import kotlin.uuid.Uuid
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class DeviceBluetoothServer(
    private val bluetoothAdapter: BluetoothAdapter,
    private val devicesStorage: DevicesStorage,
) {
    /**
     * Non-null from startListening until stop, and its presence alone makes a second
     * startListening return without doing anything.
     */
    var bluetoothServerSocket: BluetoothServerSocket? = null
    private var isStarted = false
    /**
     * Set from the remote device name on every accepted socket, including sockets that are closed
     * straight away because a device is already connected.
     */
    var connectedDeviceModel: String? = null
    /**
     * Holds the last four-digit code sent in reply to "auth". Every "auth/code" attempt clears it,
     * whether the code was right or wrong, so each code gets exactly one try.
     */
    private var generatedCode: String? = null
    /**
     * The single live connection. While it is non-null, the accept loop closes any further
     * incoming socket.
     */
    private var connectedDevice: BluetoothDeviceConnection? = null
    // A message that fails is printed, and the scope goes on serving the others
    private val scope = CoroutineScope(
        Dispatchers.IO.limitedParallelism(1) + SupervisorJob() + CoroutineExceptionHandler { _, e -> e.printStackTrace() }
    )
    private val messagesDispatcher = MessagesDispatcher()
    private val responseDispatcher = ResponseDispatcher()
    /**
     * replay = 1 lets firstOrNull return the latest value at once. A null value means no device is
     * authenticated.
     */
    private val _authenticatedDevice = MutableSharedFlow<BluetoothDeviceConnection?>(replay = 1)

    val authenticatedDevice: Flow<BluetoothDeviceConnection?> =
       _authenticatedDevice.asSharedFlow()


    /**
     * Seeds the replay cache with null. Until this runs, firstOrNull on authenticatedDevice would
     * suspend waiting for a first value.
     */
    init {
        scope.launch(Dispatchers.IO) {
            _authenticatedDevice.emit(null)
        }
    }

    fun isStarted() = isStarted

    /**
     * Blocks the calling thread while reading the replayed value. It matches by Bluetooth address,
     * so a fresh connection from an already authenticated device also counts, unlike the object
     * comparison in processMessage.
     */
    fun deviceIsAuthenticated(deviceConnection: BluetoothDeviceConnection): Boolean {
        return runBlocking {
            val currentDeviceAddress = deviceConnection.bluetoothDevice.address
            val authenticatedDeviceAddress = authenticatedDevice.firstOrNull()?.bluetoothDevice?.address
            currentDeviceAddress == authenticatedDeviceAddress
        }
    }

    /**
     * The two callbacks are handed to every connection's processMessage. onCodeGenerate receives
     * the code to show, and onNewSuccessConnection runs after a token or code succeeds.
     */
    fun startListening(
        onCodeGenerate: (String) -> Unit,
        onNewSuccessConnection: () -> Unit,
    ) {
        if (bluetoothServerSocket != null || isStarted) {
            return
        }

        // Clients locate this server by the service record name and SOCKET_UUID.
        this.bluetoothServerSocket =
            bluetoothAdapter.listenUsingRfcommWithServiceRecord(
                "com.sydevia.metahorizonnotifications",
                SOCKET_UUID.uuid
            )
        isStarted = true

        scope.launch(Dispatchers.IO) {
            runBlocking {
                // accept blocks until a client arrives. stop closes the server socket, which makes
                // accept throw, and the catch below breaks the loop.
                while (isStarted()) {
                    try {
                        println("Start accepting")
                        val socket = try {
                            bluetoothServerSocket!!.accept().also {
                                connectedDeviceModel = it.remoteDevice.name
                                println("[SERVER DEVICE NAME] $connectedDeviceModel")
                            }
                        } catch (e: Throwable) {
                            println("Server stopped")
                            break
                        }
                        if (connectedDevice != null) {
                            // Server can connect with only one device
                            socket.close()
                            continue
                        }
                        // When the link breaks, the socket is closed, the single slot is freed and
                        // the authenticated state is reset to null, so the next accepted client
                        // can take over.
                        connectedDevice = BluetoothDeviceConnection(
                            bluetoothDevice = socket.remoteDevice,
                            connection = socket,
                            onBreakConnection = {
                                scope.launch(Dispatchers.IO) {
                                    socket.close()
                                    connectedDevice = null
                                    _authenticatedDevice.emit(null)
                                }
                            }
                        )

                        // The timer and the receiver judge only the connection they were started for
                        val linked = connectedDevice
                        // Deadline for authentication. For example, if a client connects and has
                        // not completed "auth" or "auth/code" after 12000 ms, its address still
                        // differs from the emitted one, so it is disconnected and the slot is
                        // freed.
                        scope.launch(Dispatchers.IO) {
                            delay(12000L)
                            val authenticatedDevice = _authenticatedDevice.firstOrNull()
                            if (linked?.isConnected() == true
                                && authenticatedDevice?.bluetoothDevice?.address != linked.bluetoothDevice.address
                            ) {
                                println("Timeout, device is not authorized")
                                linked.disconnect()
                                connectedDevice = null
                                _authenticatedDevice.emit(null)
                            }
                        }

                        // Each received chunk of bytes is handled by processMessage, bound to this
                        // particular connection.
                        linked?.startReceiving {
                            processMessage(
                                bytes = it,
                                connection = linked,
                                onCodeGenerate = onCodeGenerate,
                                onSuccessConnection = onNewSuccessConnection,
                            )
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * The flag is cleared before the socket is closed, so the loop's isStarted check fails once
     * accept throws.
     */
    fun stop() {
        if (!isStarted) {
            return
        }
        isStarted = false
        cleanupConnection()
        bluetoothServerSocket?.close()
        bluetoothServerSocket = null
    }

    private fun cleanupConnection() {
        try {
            connectedDevice?.disconnect()
            connectedDevice = null
        } catch (e: Exception) {
            // Ignore
        }
    }

    /**
     * Decodes the bytes as a JSON Message and returns quietly when they are not valid. The actual
     * handling runs later as a coroutine on scope.
     */
    private fun processMessage(
        bytes: ByteArray,
        connection: BluetoothDeviceConnection,
        onCodeGenerate: (String) -> Unit,
        onSuccessConnection: () -> Unit,
    ) {
        val message = try {
            defaultJson.decodeFromString<Message>(bytes.decodeToString())
        } catch (e: Exception) {
            println("Unsupported message format")
            return
        }
        try {
            val call = IncomingCall(
                connectedDevice = connection,
                message = message,
            )
            // Because the scope uses a SupervisorJob, an exception thrown here, such as from
            // verifyAuthCode, is only printed and does not stop later messages.
            scope.launch(Dispatchers.IO) {
                if (message.isResponse) {
                    responseDispatcher.processResponse(message)
                    return@launch
                }
                // "auth" and "auth/code" are handled before any authentication check, because they
                // are how a client becomes authenticated.
                when (message.path) {
                    "auth" -> {
                        processAuthRequest(
                            incomingCall = call,
                            onCodeGenerate = onCodeGenerate,
                            onSuccessConnect = {
                                scope.launch(Dispatchers.IO) {
                                    _authenticatedDevice.emit(connection)
                                    onSuccessConnection()
                                }
                            },
                        )
                        return@launch
                    }

                    "auth/code" -> {
                        verifyAuthCode(call) {
                            scope.launch(Dispatchers.IO) {
                                _authenticatedDevice.emit(connection)
                                onSuccessConnection()
                            }
                        }
                        return@launch
                    }
                }

                // This compares the connection object with the latest emitted value, so messages
                // from an unauthenticated or replaced connection are dropped.
                if (connection != authenticatedDevice.firstOrNull()) {
                    return@launch
                }
                messagesDispatcher.processMessage(
                   call = call,
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fire-and-forget: the send runs on scope, and a failure is only printed, never reported to
     * the caller.
     */
    private fun sendMessage(byteArray: ByteArray) {
        println("[DEBUG] Send message")
        if (connectedDevice == null) {
            return
        }
        scope.launch {
            try {
                connectedDevice?.sendMessage(byteArray)
                return@launch
            } catch (e: Exception) {
                println("Server cannot send message")
                println(e.message)
            }
        }
    }

    /**
     * Sends a one-way message with no id or response flag, so nothing waits for a reply.
     */
    fun call(
        path: String,
        data: ByteArray?,
    ) {
        Message(
            path = path,
            data = data,
        ).also {
            sendMessage(Json.encodeToString(it).encodeToByteArray())
        }
    }

    /**
     * JSON-encodes data before sending. A null value is sent as null data rather than as an
     * encoded "null".
     */
    inline fun <reified T> call(
        path: String,
        data: T?,
    ) {
        return call(
            path = path,
            data = data?.let {
                Json.encodeToString(it).encodeToByteArray()
            },
        )
    }

    /**
     * Throws unless a live connection exists. ResponseDispatcher sends the request and returns the
     * data of the matching reply, which reaches it through the isResponse branch of
     * processMessage.
     */
    suspend fun callWithResult(
        path: String,
        data: ByteArray?,
    ): ByteArray? {
        if (connectedDevice?.isConnected() != true) {
            throw RuntimeException("Device is not connected")
        }
        return responseDispatcher.newCall(
            scope = scope,
            connection = connectedDevice!!,
            path = path,
            data = data,
        )
    }

    suspend inline fun <reified T> callWithResult(
        path: String,
        data: T?,
    ): ByteArray? {
        return callWithResult(
            path = path,
            data = data?.let {
                Json.encodeToString(it).encodeToByteArray()
            },
        )
    }

    /**
     * Answers "auth" in one of two ways. If the client's token equals the stored one and the
     * stored address matches this device, it replies "Success" and authenticates. Otherwise it
     * replies with a fresh code that the client must send back on "auth/code".
     */
    private suspend fun processAuthRequest(
        incomingCall: IncomingCall,
        onCodeGenerate: (String) -> Unit,
        onSuccessConnect: () -> Unit,
    ) {
        // Missing data or malformed JSON yields null, which leads straight to the code path.
        val authData: AuthRequestData? = try {
            defaultJson.decodeFromString<AuthRequestData>(incomingCall.message.data!!.decodeToString())
        } catch (e: Exception) {
            null
        }
        connectedDevice?.remoteDeviceName = authData?.deviceName
        // Both the token and the stored device address must match. Only the first value from
        // storage is checked, so a valid token presented from another device still gets a code.
        if (authData?.token != null
            && verifyToken(authData.token)
            && getToken()?.deviceAddress == incomingCall.connectedDevice.bluetoothDevice.address
        ) {
            incomingCall.connectedDevice.sendMessage(
                Message(
                    path = incomingCall.message.path,
                    data = Json.encodeToString("Success").encodeToByteArray(),
                    id = incomingCall.message.id,
                    isResponse = true,
                ).let {
                    Json.encodeToString(it).encodeToByteArray()
                }
            )
            _authenticatedDevice.emit(connectedDevice)
            onSuccessConnect()
            return
        }
        // A new code replaces any pending one, so only the most recent code is accepted.
        val code = generateCode()
        this.generatedCode = code
        scope.launch {
            incomingCall.connectedDevice.sendMessage(
                byteArray = Message(
                    path = incomingCall.message.path,
                    data = Json.encodeToString(code).encodeToByteArray(),
                    id = incomingCall.message.id,
                    isResponse = true,
                ).let {
                    Json.encodeToString(it).encodeToByteArray()
                },
            )
            // Called after the code has been sent, so it can be shown to the user for entry on the
            // other device.
            onCodeGenerate(code)
        }
    }

    /**
     * nextInt(10000) gives 0 to 9999, and %04d left-pads with zeros, for example 42 becomes
     * "0042".
     */
    private fun generateCode(): String {
        val intCode = SecureRandom().nextInt(10000)
        return String.format(Locale.ENGLISH, "%04d", intCode)
    }

    /**
     * Throws when the data is missing or no code is pending. The exception is printed by the scope
     * handler and no reply is sent.
     */
    private suspend fun verifyAuthCode(
        incomingCall: IncomingCall,
        onSuccessConnect: () -> Unit,
    ) {
        if (incomingCall.message.data == null) {
            throw RuntimeException("auth code cannot be null")
        }
        if (generatedCode == null) {
            throw RuntimeException("server doesn't create auth code")
        }
        return withContext(Dispatchers.IO) {
            val receivedCode = defaultJson.decodeFromString<String>(incomingCall.message.data!!.decodeToString())
            // On a wrong code, the client gets an error reply and the code is discarded, so it
            // must send "auth" again to get a new one.
            if (receivedCode != generatedCode) {
                incomingCall.connectedDevice.sendMessage(
                    Message(
                        path = incomingCall.message.path,
                        data = Json.encodeToString("Incorrect auth code").encodeToByteArray(),
                        id = incomingCall.message.id,
                        isResponse = true,
                    ).let {
                        Json.encodeToString(it).encodeToByteArray()
                    }
                )
                generatedCode = null
                return@withContext
            }
            // On a correct code, a new token is stored for this address and sent in an OK
            // response. The device is then marked authenticated and the code is cleared.
            val token = generateToken(incomingCall.connectedDevice)
            incomingCall.connectedDevice.sendMessage(
                Message(
                    path = incomingCall.message.path,
                    data = Json.encodeToString(AuthCodeResponse(
                        status = StatusCode.OK,
                        token = token,
                    )).encodeToByteArray(),
                    id = incomingCall.message.id,
                    isResponse = true,
                ).let {
                    Json.encodeToString(it).encodeToByteArray()
                }
            )
            _authenticatedDevice.emit(connectedDevice)
            onSuccessConnect()
            generatedCode = null
        }
    }

    private suspend fun generateToken(connection: BluetoothDeviceConnection): String {
        // The device address and a random UUID are hashed with SHA-256. The same string is stored
        // and returned, so verifyToken can compare it directly with what the client presents
        // later.
        val rawToken = connection.bluetoothDevice.address + Uuid.random().toString()
        val hashedToken = MessageDigest.getInstance("SHA-256").digest(rawToken.encodeToByteArray()).decodeToString()
        devicesStorage.setAuthenticatedDevice(
            deviceAuth = AuthenticatedDevice(
                deviceAddress = connection.bluetoothDevice.address,
                deviceToken = hashedToken,
            )
        )
        return hashedToken
    }

    /**
     * Reads only the first value emitted by storage, which holds one authenticated device.
     */
    private suspend fun getToken(): AuthenticatedDevice? {
        return devicesStorage.getAuthenticatedDevice().firstOrNull()
    }

    private suspend fun verifyToken(token: String): Boolean {
        return token == getToken()?.deviceToken
    }

    /**
     * Runs the block against the dispatcher's registration scope. Handlers registered here only
     * receive messages from the authenticated connection.
     */
    fun registerReceivers(
        scope: MessageRegistrationScope.() -> Unit
    ) {
        messagesDispatcher.scope()
    }

    enum class ConnectionType { Success, Code, Failed }
}

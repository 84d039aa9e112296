package com.sydevia.metahorizonnotifications.session

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import java.io.EOFException
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * @param bluetoothDevice remote device to connect
 * @param connection connection which will be used to communication
 * @param allowReconnect if [true] try reconnect if connection break
 * @param reconnectionAttempts amount of reconnecting attempts
 * @param onReconnectChanges callback which is invoked when [reconnecting] changes its value
 * @param onBreakConnection callback which is invoked when connection is break and the library cannot reconnect to the device or reconnecting is not allowed
 *
*/
class BluetoothDeviceConnection(
    val bluetoothDevice: BluetoothDevice,
    private var connection: BluetoothSocket? = null,
    private var allowReconnect: Boolean = false,
    val reconnectionAttempts: Int = 15,
    private var onReconnectChanges: (Boolean) -> Unit = {},
    private var onBreakConnection: () -> Unit = {},
) {

    /**
     * Retry counter - how many times the connection has been retry
     */
    var retryCounter: Int = 0

    private var brokenConnection: Boolean = false

    /**
     * Changes when attempt of reconnecting is started and ends when reconnecting ends
     */
    var reconnecting: Boolean = false
        // Turning false resumes the listening loop parked after a receive error and every
        // awaitReconnect caller, then clears them so each is resumed once. Parking and resuming
        // hold the same lock, so no one parks after the resume has passed.
        private set(value) {
            field = value
            if(!value) synchronized(awaitingReconnections) {
                jobAwait?.resume(Unit)
                jobAwait = null
                awaitingReconnections.forEach { it.resume(Unit) }
                awaitingReconnections.clear()
            }
            onReconnectChanges(value)
        }

    /**
     * Stores name of remote device
     */
    var remoteDeviceName: String?= null

    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    private val awaitingReconnections: MutableList<Continuation<Unit>> = mutableListOf()

    private var onMessage: ((ByteArray) -> Unit) = {}

    private var jobAwait: Continuation<Unit>? = null

    private val receivingContext: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(1)
    // One thread, so retries never overlap.
    private val reconnectingContext = Dispatchers.IO.limitedParallelism(1)

    // Lazy, so nothing is read until startReceiving starts it.
    val listeningJob: Job = coroutineScope.launch(receivingContext, start = CoroutineStart.LAZY) {
        // Keeps listening while a reconnect is still possible; the loop ends once attempts are
        // used up or reconnecting is disallowed.
        while(isActive && (isConnected() || !cannotReconnect)) {
            val message = try {
                receiveMessage()
            }catch (e: Exception){
                // After an error the job parks below until the reconnecting setter turns false and
                // resumes it; with no reconnect under way it goes straight on to the loop check.
                e.printStackTrace()
                println("Error with receiving message")
                // wait until the reconnecting attempt ends
                suspendCoroutine<Unit> { cont ->
                    synchronized(awaitingReconnections) { if (reconnecting) jobAwait = cont else cont.resume(Unit) }
                }
                // Null means nothing is delivered this round; the loop condition is then checked
                // again.
                null
            }
            println(message)

            if (message != null) {
                onMessage(message)
            }
        }
    }

    /**
     * Connects to [bluetoothDevice]
     */
    fun connect(){
        if(isConnected())
            return
        connection?.close()
        connection = bluetoothDevice.createRfcommSocketToServiceRecord(SOCKET_UUID.uuid)
        connection?.connect()
        // A successful connect restores the full attempt budget for the next break.
        retryCounter = 0
    }

    /**
     * Sends message array of bytes to [bluetoothDevice]
     *
     * @param byteArray array of bytes to send
     */
    suspend fun sendMessage(byteArray: ByteArray){
        if(!isConnected())
            throw IllegalStateException("No connection to the device")
        try {
            val outputStream = connection?.outputStream
                ?: throw IllegalStateException("No connection to the device")

            outputStream.sendMessage(byteArray)
        }catch (e: IOException){
            // Only this exact message marks the connection broken; other IOExceptions are rethrown
            // without that.
            if(e.message == "Broken pipe") {
                brokenConnection = true
                _onBreakConnection()
            }
            throw e
        }
    }

    /**
     * Receive a message
     */
    suspend fun receiveMessage(): ByteArray {
        if(!isConnected())
            throw IllegalStateException("No connection to the device")
        try {
            val inputStream = connection?.inputStream
                ?: throw IllegalStateException("No connection to the device")
            return inputStream.readMessage()

        }catch (e: IOException){
            // A read of -1 on a closed socket, or the end of the stream, is the only receive error
            // treated as a broken connection.
            if(e is EOFException || e.message == "bt socket closed, read return: -1") {
                brokenConnection = true
                _onBreakConnection()
            }
            throw e
        }
    }

    /**
     * Starts a coroutine which will listening for messages
     *
     * @param onMessage callback which will be called when message receiving
     */
    fun startReceiving(onMessage: (ByteArray) -> Unit){
        this.onMessage = onMessage
        listeningJob.start()
    }

    /**
     * Starts receiving messages and suspends until the listening ends
     *
     * @param onMessage callback which will be called when message receiving
     */
    suspend fun startReceivingBlocking(onMessage: (ByteArray) -> Unit){
        this.onMessage = onMessage
        listeningJob.start()
        listeningJob.join()
    }

    /**
     * Closes connection; a closed connection is not reconnected
     */
    fun disconnect(){
        allowReconnect = false
        connection?.close()
        connection = null
    }

    /**
     * Retry a connection to [bluetoothDevice]
     */
    internal fun retryConnection() {
        println("start retry")
        println(connection == null)
        // Null means disconnect() was called, so no retry is made.
        if (connection == null) {
            println("Connection is disconnected")
            return
        }
        println(isConnected())
        if (!isConnected()) {
            // Remaining attempts; with 15 attempts and a counter of 0 this tries 15 times.
            val count = reconnectionAttempts - retryCounter
            repeat(count) {
                retryCounter = it + 1
                println("retry ${it + 1} time")
                try {
                    connect()
                    // Clearing the flag lets isConnected trust the new socket.
                    brokenConnection = false
                    return
                } catch (_: Exception) {
                    runBlocking {
                        // Linear backoff: 5 s after the first failure, 10 s after the second, up
                        // to 75 s at 15. This blocks the single reconnecting thread.
                        delay(retryCounter * 5000L)
                    }
                }
            }
        }
    }

    private fun _onBreakConnection(){
        if(allowReconnect){
            tryReconnect()
        }else{
            onBreakConnection()
        }
    }

    /**
     * Try to reconnect to [bluetoothDevice] in another coroutine
     */
    private fun tryReconnect(){
        // Ensures only one reconnecting coroutine runs at a time.
        if(reconnecting)
            return

        // Set before launching so awaiters and cannotReconnect see a reconnect in progress.
        reconnecting = true
        coroutineScope.launch(Dispatchers.IO) {
            withContext(reconnectingContext){
                retryConnection()
            }
            reconnecting = false
            if(cannotReconnect)
                onBreakConnection()
        }
    }

    /**
     * Suspend current coroutine and wait to reconnect.
     */
    suspend fun awaitReconnect(){
        // Returning here avoids parking a caller that nothing would resume.
        if(isConnected() || cannotReconnect)
            return

        return suspendCoroutine<Unit>{ cont ->
            synchronized(awaitingReconnections) { if (reconnecting) awaitingReconnections.add(cont) else cont.resume(Unit) }
        }
    }

    /**
     * True when connection is exist
     */
    fun isConnected(): Boolean{
        // The socket can still report connected after a break was detected, so the flag overrides
        // it.
        return (connection?.isConnected ?: false) && !brokenConnection
    }

    /**
     * True when connection cannot be reconnect
     */
    val cannotReconnect: Boolean
        get() = !isConnected() && !reconnecting && reconnectionAttempts == retryCounter || !allowReconnect
}

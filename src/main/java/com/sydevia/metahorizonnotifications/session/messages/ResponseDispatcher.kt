/*
 * Pairs replies with requests sent over Bluetooth. `newCall` suspends the caller, records an
 * `OutgoingCall` holding its continuation and sends the message as JSON bytes. `processResponse`
 * later resumes the pending call whose request id equals the reply's id, passing the reply's data.
 * `cancelResponses` fails every pending call for a device.
 */
package com.sydevia.metahorizonnotifications.session.messages

import com.sydevia.metahorizonnotifications.session.BluetoothDeviceConnection
import com.sydevia.metahorizonnotifications.session.OutgoingCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class ResponseDispatcher(
) {
    val responses : MutableList<OutgoingCall> = mutableListOf();

    fun processResponse(message: Message){
        println("new message ${message.id}")
        println("requests: ${responses.joinToString(";") { it.request.id }}")
        // A reply whose id matches no pending request is ignored; only the first match is resumed
        // and removed.
        responses.find { it.request.id == message.id }?.let {call ->
            call.continuation.resume(message.data)
            responses.remove(call)
        }
    }

    // Suspends until processResponse receives a message with the same id as the sent request
    suspend fun newCall(scope: CoroutineScope, connection: BluetoothDeviceConnection, path: String, data: ByteArray?): ByteArray? {
        return suspendCoroutine { continuation ->
            val message = Message(path = path, data = data)
            val call = OutgoingCall(
                connection = connection,
                request = message,
                continuation = continuation,
            )
            // The call is recorded before sending, so a reply that arrives during the send can
            // still find it.
            responses.add(call);
            runBlocking {
                try {
                    connection.sendMessage(Json.encodeToString(message).encodeToByteArray())
                } catch (ex: Exception) {
                    // On a send failure the pending entry is dropped and the exception leaves the
                    // `suspendCoroutine` block.
                    responses.remove(call);
                    throw ex;
                }
            }
        }
    }

    fun cancelResponses(connection: BluetoothDeviceConnection) {
        // Matches by device address, not by connection instance, so calls to the same device from
        // another connection object are also failed.
        responses.filter { it.connection.bluetoothDevice.address == connection.bluetoothDevice.address }.also {
            it.forEach {
                it.continuation.resumeWithException(IllegalStateException("Connection break"))
            }
        }.also {
            // Entries are removed only after all matched continuations have been resumed with the
            // exception.
            responses.removeAll(it);
        }
    }
}

/*
 * Pairs a received message with its connection so a handler can reply with a response that carries
 * the request's path and id and has isResponse set.
 */
package com.sydevia.metahorizonnotifications.session

import com.sydevia.metahorizonnotifications.session.messages.Message

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class IncomingCall(
    val connectedDevice: BluetoothDeviceConnection,
    val message: Message,
) {
    suspend inline fun <reified T> respond(data: T) {
        connectedDevice.sendMessage(
            Json.encodeToString(
                Message.serializer(),
                Message(
                    path = message.path,
                    id = message.id,
                    data = Json.encodeToString(data).encodeToByteArray(),
                    isResponse = true,
                )
            ).encodeToByteArray()
        )
    }
}

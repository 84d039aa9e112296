/*
 * Ties a sent request to its connection and the continuation that takes the reply bytes, which may
 * be null.
 */
package com.sydevia.metahorizonnotifications.session

import com.sydevia.metahorizonnotifications.session.messages.Message

import kotlin.coroutines.Continuation

data class OutgoingCall(
    val connection: BluetoothDeviceConnection,
    val request: Message,
    val continuation: Continuation<ByteArray?>
)

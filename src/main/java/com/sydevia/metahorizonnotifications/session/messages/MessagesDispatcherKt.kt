package com.sydevia.metahorizonnotifications.session.messages

import com.sydevia.metahorizonnotifications.session.IncomingCall

/**
 * Sealed interface. Its default on() returns the path unchanged.
 */
sealed interface MessageRegistrationScope {
    fun String.register(callback: (call: IncomingCall) -> Unit)
    fun on(path: String): String {
        return path;
    }
}

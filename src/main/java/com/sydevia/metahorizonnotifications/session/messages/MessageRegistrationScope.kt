/*
 * Scope for registering callbacks that receive an IncomingCall.
 */
package com.sydevia.metahorizonnotifications.session.messages

import com.sydevia.metahorizonnotifications.session.IncomingCall

interface MessageRegistrationScope {
    fun on(path: String): String

    /**
     * Because on returns a String, its result can chain straight into register.
     */
    fun String.register(callback: (IncomingCall) -> Unit)
}

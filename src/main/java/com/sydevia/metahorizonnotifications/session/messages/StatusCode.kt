/*
 * Declares a suspending handler type for incoming calls and a two-value status.
 */
package com.sydevia.metahorizonnotifications.session.messages

import com.sydevia.metahorizonnotifications.session.IncomingCall

typealias MessageCallback = suspend (IncomingCall) -> Unit;

enum class StatusCode {
    OK, ERROR
}

/*
 * Outcome of a connection attempt: success flag plus an optional error text.
 */
package com.sydevia.metahorizonnotifications.session

data class ConnectResult(val success: Boolean, val error: String?)

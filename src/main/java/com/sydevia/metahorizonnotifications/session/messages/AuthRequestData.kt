/*
 * Serializable payload carrying a token and a device name, either possibly null.
 */
package com.sydevia.metahorizonnotifications.session.messages

import kotlinx.serialization.Serializable

@Serializable
data class AuthRequestData(
    val token: String?,
    val deviceName: String?
)

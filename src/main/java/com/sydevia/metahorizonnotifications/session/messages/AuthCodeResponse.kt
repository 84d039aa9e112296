/*
 * Serializable reply pairing a StatusCode with a token that may be null.
 */
package com.sydevia.metahorizonnotifications.session.messages

import kotlinx.serialization.Serializable

@Serializable
data class AuthCodeResponse(
    val status: StatusCode,
    val token: String?
)

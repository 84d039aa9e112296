/*
 * Pairs a device address with its token, serializable through kotlinx.serialization.
 */
package com.sydevia.metahorizonnotifications.storage

import kotlinx.serialization.Serializable

@Serializable
data class AuthenticatedDevice(val deviceAddress: String, val deviceToken: String) {}

/*
 * Serializable envelope that carries an optional byte payload addressed by a path string.
 */
package com.sydevia.metahorizonnotifications.session.messages

import kotlinx.serialization.Serializable
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

/**
 * Each instance gets a fresh random UUID hex id unless one is passed, and isResponse defaults to
 * false.
 */
@OptIn(ExperimentalUuidApi::class)
@Serializable
class Message(
    val path: String,
    val data: ByteArray?,
    val id: String = Uuid.random().toHexString(),
    val isResponse: Boolean = false
)

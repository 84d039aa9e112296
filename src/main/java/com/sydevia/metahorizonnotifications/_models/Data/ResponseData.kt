/*
 * Serializable payload that pairs a notification identifier with its raw response bytes.
 */
package com.sydevia.metahorizonnotifications._models.Data

import kotlinx.serialization.Serializable

@Serializable
 class ResponseData(
    val notificationID : String,
    val responseContent : ByteArray
)

/*
 * Holds one serializable notification record: its text, type, timestamp, source application and
 * device, a nullable response outcome and a random UUID.
 */
package com.sydevia.metahorizonnotifications._models.Data

import com.sydevia.metahorizonnotifications._models.NotificationType
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.serialization.Serializable

/**
 * The opt-in is required by the experimental kotlin.uuid API; any instance built without a uuid
 * gets a fresh random one, including decoded input lacking it.
 */
@OptIn(ExperimentalUuidApi::class)
@Serializable
data class NotificationData(
    val id: String,
    var title: String,
    var content: String,
    var contentBigText: String? = null,
    val type: NotificationType = NotificationType.DEFAULT,
    val timestamp: Long,
    var applicationData: ApplicationData,
    val deviceName: String = "",
    val deviceAddress: String = "",
    var responseSuccess: Boolean? = null,
    var uuid: String = Uuid.random().toString()
)

/*
 * UI model for one captured notification, with its text, optional expanded text, optional action,
 * timestamp and source package.
 */
package com.sydevia.metahorizonnotifications._models.UI

import android.app.Notification
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

/**
 * By default the id is a random UUID written as 32 hex digits without hyphens.
 */
@OptIn(ExperimentalUuidApi::class)
class NotificationItem(
    var id : String = Uuid.random().toHexString(),
    var title : String,
    var content : String,
    var contentBigText: String? = null,
    val timestamp : Long,
    var action: Notification.Action? = null,
    var applicationPackageName : String
)

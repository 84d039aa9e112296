/*
 * Sealed events that add or remove a NotificationItem, so a when over them needs no else branch.
 */
package com.sydevia.metahorizonnotifications._models

import com.sydevia.metahorizonnotifications._models.UI.NotificationItem

sealed class NotificationEvent {
    data class AddNotification(val notificationItem: NotificationItem) : NotificationEvent()
    data class RemoveNotification(val notificationItem: NotificationItem) : NotificationEvent()
}

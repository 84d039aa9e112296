/*
 * Holds the fixed id under which the status notification is posted and later updated.
 */
package com.sydevia.metahorizonnotifications.services

@Suppress("UNUSED")
enum class NotificationID(val id: Int) {
    FOREGROUND_CONNECTION_NOTIFICATION(1)
}

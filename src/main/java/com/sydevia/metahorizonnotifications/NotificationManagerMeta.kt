/*
 * Wraps the Android notification APIs for one context. createNotificationChannel registers a
 * channel under a fixed id, and sendNotification posts to whatever channel id it is given. On
 * Android 8 and later, a notification posted to a channel that was never created is not shown, so
 * create the channel first and pass the same id.
 */
package com.sydevia.metahorizonnotifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

class NotificationManagerMeta(
    val context: Context
) {
    fun createNotificationChannel(name: String, description: String, importance: Int = NotificationManager.IMPORTANCE_DEFAULT) {
        // Calling this again with the same id updates the existing channel's name and description
        // instead of adding a channel.
        val channel = NotificationChannel(
            "META_QUEST_CHANNEL",
            name,
            importance
        ).apply {
            this.description = description
        }

        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.createNotificationChannel(channel)
    }

    fun sendNotification(channel: String, title: String, content: String, priority: Int = NotificationCompat.PRIORITY_DEFAULT) {
        val notification = NotificationCompat.Builder(context, channel)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(title)
            .setContentText(content)
            .setPriority(priority)
            .build()

        // Every call uses notification id 3, so each new notification replaces the one shown
        // before.
        NotificationManagerCompat.from(context).notify(3, notification)
    }
}

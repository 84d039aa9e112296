/*
 * Builds the low-importance channel and the status notification that the foreground service posts.
 * The wording is chosen by whether a device connection is passed. The same channel id is used for
 * both, so the notification always lands in this channel.
 */
package com.sydevia.metahorizonnotifications.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.sydevia.metahorizonnotifications.R
import com.sydevia.metahorizonnotifications.session.BluetoothDeviceConnection

const val notificationChannel = "com.sydevia.horizon.notificationApp.DEVICE_SESSION"

@RequiresApi(Build.VERSION_CODES.O)
fun Context.createNotificationChannel() {
    // Creating a channel whose id already exists does not add a second one, so this call can
    // safely repeat on every start command. IMPORTANCE_LOW keeps the status notification silent.
    val channel = NotificationChannel(
        notificationChannel,
        "Notification in background",
        NotificationManager.IMPORTANCE_LOW
    )
    channel.description = "Allows to process notifications when the app is in background"
    getNotificationManager().createNotificationChannel(channel)
}

@RequiresApi(Build.VERSION_CODES.O)
fun Context.createNotification(connectedDevice: BluetoothDeviceConnection?): Notification {
    // A null connection gives the disconnected title, text and expanded text, and any non-null
    // connection gives the connected set. Only nullness is checked; nothing on the device itself
    // is read. The expanded text repeats the short text with an added instruction or detail.
    return Notification
        .Builder(this, notificationChannel)
        .setChannelId(
            notificationChannel,
        )
        .setStyle(
            Notification.BigTextStyle()
            .bigText(if (connectedDevice == null) "Notification service active. Connect your Meta Quest device to receive notifications." else "Meta Quest device connected, notifications from selected apps are available on headset.")
        )
        .setSmallIcon(R.drawable.ic_launcher_foreground)
        .setContentTitle(if (connectedDevice != null) "Connected device" else "Disconnected device")
        .setContentText(if (connectedDevice != null) "Notifications from selected apps are available on headset." else "Notification service active.")
        .build();
}

fun Context.getNotificationManager(): NotificationManager {
    // The cast assumes the system returns a NotificationManager for this service name.
    return getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}

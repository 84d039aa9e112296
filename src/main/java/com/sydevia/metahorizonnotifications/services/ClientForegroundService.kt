/*
 * Runs a sticky foreground service that owns the Bluetooth client for the headset and keeps a
 * status notification in step with its connection. The first start command builds the data store,
 * adapter, client and binder. It then launches two collectors on an IO scope: one reposts the
 * status notification each time the authenticated device changes, and the other records forwarded
 * notifications. NotificationListener is started with a reply callback that looks up an item by id
 * and fires its action's remote input with the reply text. On destroy the current device is
 * disconnected and the scope is cancelled.
 */
package com.sydevia.metahorizonnotifications.services

import android.app.RemoteInput
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import androidx.core.app.NotificationManagerCompat
import com.sydevia.metahorizonnotifications.NotificationListener
import com.sydevia.metahorizonnotifications._models.NotificationEvent
import com.sydevia.metahorizonnotifications._models.UI.NotificationItem
import com.sydevia.metahorizonnotifications.session.DeviceBluetoothClient
import com.sydevia.metahorizonnotifications.storage.AppDataStore
import com.sydevia.metahorizonnotifications.utils.getBluetoothAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.firstOrNull

class ClientForegroundService : Service() {
    private lateinit var binder: NotificationsServiceBinder
    /**
     * Guards the one-time setup below, because Android calls onStartCommand again on every start
     * request while this instance lives. Without it, a second client and duplicate collectors
     * would be created.
     */
    var started: Boolean = false
    /**
     * Grows by one entry per AddNotification event and is never trimmed here. The reply callback
     * searches it by id and takes the first match if ids repeat.
     */
    val notificationItems: MutableList<NotificationItem> = mutableListOf()
    val coroutineScope = CoroutineScope(Dispatchers.IO)
    private lateinit var bluetoothAdapter: BluetoothAdapter
    private lateinit var dataStore: AppDataStore

    /**
     * Binder is lateinit, so a bind that arrives before the first start command throws
     * UninitializedPropertyAccessException.
     */
    override fun onBind(p0: Intent?): IBinder {
        return binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val context = this
        context.createNotificationChannel()
        // On the very first call the binder does not exist yet, so the notification shows the
        // disconnected text. On later calls runBlocking makes the calling thread wait for the
        // client's first device value.
        val notification = if (this::binder.isInitialized) {
            context.createNotification(runBlocking { binder.bluetoothClient?.authenticatedDevice?.firstOrNull() })
        } else {
            context.createNotification(null)
        }
        // This runs before the setup so the service enters the foreground promptly after being
        // started.
        startForeground(NotificationID.FOREGROUND_CONNECTION_NOTIFICATION.id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE)
        if (!started) {
            started = true
            dataStore = AppDataStore(this)
            bluetoothAdapter = getBluetoothAdapter(this)
            val client = DeviceBluetoothClient(bluetoothAdapter, dataStore)
            binder = NotificationsServiceBinder(client)
            println("Start service")
            coroutineScope.launch {
                client.authenticatedDevice.collect { device ->
                    try {
                        NotificationManagerCompat.from(this@ClientForegroundService).notify(
                            NotificationID.FOREGROUND_CONNECTION_NOTIFICATION.id,
                            context.createNotification(device)
                        )
                    } catch (e: Throwable) {
                        // Failing to refresh the status notification is ignored
                    }
                }
            }
            // The forwarded notifications, so that a reply can find the action it answers
            coroutineScope.launch {
                NotificationListener.notificationEvent.collect { event ->
                    if (event is NotificationEvent.AddNotification) notificationItems += event.notificationItem
                }
            }
            // The callback receives a notification id and the reply text, and returns whether the
            // reply intent was sent.
            NotificationListener.start(
                client,
                dataStore
            ) { id, replyMsg ->
                val found = this.notificationItems.find { item -> item.id == id }
                if (found == null) {
                    return@start false
                }
                // Any exception while building or sending the reply intent is reported as false
                // rather than thrown.
                try {
                    val notification = found.action
                    val intent = Intent()
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Only the first RemoteInput of the action is answered. The reply text is
                    // stored under its resultKey and merged into the fill-in intent handed to the
                    // action's PendingIntent.
                    val replyActionItem = notification?.remoteInputs?.firstOrNull()
                    val message = Bundle()
                    message.putCharSequence(replyActionItem?.resultKey, replyMsg)
                    RemoteInput.addResultsToIntent(arrayOf(replyActionItem), intent, message)
                    notification?.actionIntent?.send(this, 0, intent)
                    true
                } catch (e: Exception) {
                    false
                }
            }
        }

        super.onStartCommand(intent, flags, startId)
        // START_STICKY asks the system to recreate the service after it is killed. A recreated
        // instance starts with started false and runs the setup again.
        return START_STICKY
    }

    override fun onDestroy() {
        if (this::binder.isInitialized) {
            println("Close service")
            runBlocking {
                // Suspends until the flow yields its first value, then disconnects that device if
                // one is authenticated.
                this@ClientForegroundService.binder.bluetoothClient?.authenticatedDevice?.firstOrNull()?.disconnect()
            }
        }
        // The status and reply collectors end with the service
        coroutineScope.cancel()
        super.onDestroy()
    }

    class NotificationsServiceBinder(val bluetoothClient: DeviceBluetoothClient?) : Binder()
}

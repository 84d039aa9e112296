/*
 * Listens for posted system notifications and emits each one as a NotificationItem event on a
 * process-wide SharedFlow, attaching a free-text reply action when one exists. The companion holds
 * the running service instance, which is set in onCreate and cleared in onDestroy, together with
 * the event flow.
 */
package com.sydevia.metahorizonnotifications.main.services

import android.app.Notification
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import com.sydevia.metahorizonnotifications._models.NotificationEvent
import com.sydevia.metahorizonnotifications._models.UI.NotificationItem
import kotlinx.coroutines.flow.MutableSharedFlow

class NotificationService : NotificationListenerService() {

    companion object {
        var instance: NotificationService? = null
        /**
         * With no replay, events emitted while nothing collects are lost; slow collectors get up
         * to 100 buffered events, and beyond that tryEmit returns false instead of suspending.
         */
        val notificationEvent = MutableSharedFlow<NotificationEvent>(extraBufferCapacity = 100)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
    }


    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        println("[  client - notification service - posted ]")
        try{
            sbn?.notification?.let {
                val replyAction = getReplyAction(it)
                // Uses the notification key as id, empty strings for a missing title or text, and
                // null for missing big text.
                notificationEvent.tryEmit(
                    NotificationEvent.AddNotification(
                        notificationItem = NotificationItem(
                            id = sbn.key,
                            title = sbn.notification?.extras?.getCharSequence(Notification.EXTRA_TITLE)?.toString() ?: "",
                            content = sbn.notification?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString() ?: "",
                            contentBigText = sbn.notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)?.toString(),
                            timestamp = sbn.postTime,
                            action = replyAction,
                            applicationPackageName = sbn.packageName
                        )
                    )
                )
            }
        }catch (e : Exception) {
            // Notifications that cannot be read are skipped
        }

    }

    /**
     * Returns the first action with any remote input that accepts free-form text, the kind used
     * for inline replies, or null if no action qualifies.
     */
    private fun getReplyAction(notification: Notification): Notification.Action? {
        notification.actions?.forEach { action ->
            action.remoteInputs?.forEach { remoteInput ->
                if (remoteInput.allowFreeFormInput){
                    return action
                }
            }
        }
        return null
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification?) {
    }
}

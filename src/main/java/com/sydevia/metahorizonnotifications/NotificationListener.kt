/*
 * Filters notification events down to apps the user has enabled, and hands Bluetooth response
 * replies to a handler the caller supplies. start launches two coroutines in the shared scope. The
 * first collects NotificationService.notificationEvent, looks up each app's stored settings and
 * re-emits allowed AddNotification events on notificationEvent. The second registers a receiver on
 * the client for the response-status path and decodes each reply before calling catchResponse.
 * Each call to start launches another pair of these coroutines.
 */
package com.sydevia.metahorizonnotifications

import com.sydevia.metahorizonnotifications._activities.Path
import com.sydevia.metahorizonnotifications._models.Data.ResponseData
import com.sydevia.metahorizonnotifications._models.NotificationEvent
import com.sydevia.metahorizonnotifications.main.services.NotificationService
import com.sydevia.metahorizonnotifications.session.DeviceBluetoothClient
import com.sydevia.metahorizonnotifications.session.defaultJson
import com.sydevia.metahorizonnotifications.storage.AppDataStore
import kotlin.text.decodeToString
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first

object NotificationListener {

    /**
     * With no replay, a collector only receives events emitted after it subscribes. Up to 100
     * events are buffered for slow collectors before emit suspends, and an event emitted while
     * nothing is collecting is dropped.
     */
    val notificationEvent = MutableSharedFlow<NotificationEvent>(
        replay = 0, extraBufferCapacity = 100
    )
    /**
     * Nothing here cancels this scope, so both coroutines started below keep running until the
     * process ends. A reply that cannot be read is printed and leaves the others running.
     */
    internal val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, e -> e.printStackTrace() })

    fun start(client: DeviceBluetoothClient, appDataStore: AppDataStore, catchResponse: suspend (notificationId: String, responseContent: String) -> Boolean) {
        scope.launch {
            NotificationService.notificationEvent.collect { event ->
                when (event) {
                    is NotificationEvent.AddNotification -> {
                        // first() takes only the currently stored settings. A package with no
                        // stored info (null) or with notificationsEnabled false is skipped, and
                        // RemoveNotification events are ignored.
                        if (appDataStore.getAppInfo(event.notificationItem.applicationPackageName)
                                .first()?.notificationsEnabled == true
                        ) {
                            notificationEvent.emit(event)
                        }
                    }

                    is NotificationEvent.RemoveNotification -> {
                    }
                }
            }
        }
        scope.launch {
            // Each reply is handled in its own coroutine, so the receiver callback returns without
            // waiting for decoding or for catchResponse.
            client.registerReceivers {
                on(Path.message_response_status).register { event ->
                    scope.launch {
                        // A message with no data is decoded as an empty JSON object. If decoding
                        // fails, the exception goes to the scope's handler and only that reply is
                        // lost.
                        val responseData = defaultJson.decodeFromString<ResponseData>(
                            event.message.data?.decodeToString() ?: "{}"
                        )
                        // The response bytes are decoded as UTF-8, and the Boolean that
                        // catchResponse returns is ignored.
                        catchResponse(
                            responseData.notificationID,
                            responseData.responseContent.decodeToString()
                        )
                    }
                }
            }
        }
    }
}

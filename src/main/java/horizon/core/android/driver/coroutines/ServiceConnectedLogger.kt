/*
 * A callback that takes an id and logs a Horizon-service-connected event on the connection, with
 * that id as the event data.
 */
package horizon.core.android.driver.coroutines

import horizon.core.android.common.LogEventData

internal class ServiceConnectedLogger(
    private val connection: HorizonServiceConnection,
) : (Long) -> Unit {
    override fun invoke(id: Long) {
        connection.logEvent(
            HorizonPlatformEvents.HORIZON_SERVICE_CONNECTED.eventType,
            LogEventData(id),
        )
    }
}

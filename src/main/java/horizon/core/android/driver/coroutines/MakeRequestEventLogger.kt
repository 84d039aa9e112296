/*
 * A callback that takes a request id and logs a driver make-request event on the connection. It
 * pairs the id with the message that the shared reference holds at call time.
 */
package horizon.core.android.driver.coroutines

import horizon.core.android.common.LogEventData
import horizon.core.android.common.Message

import kotlin.jvm.internal.Ref

internal class MakeRequestEventLogger(
    private val connection: HorizonServiceConnection,
    private val message: Ref.ObjectRef<Message>,
) : (Long) -> Unit {
    override fun invoke(requestId: Long) {
        connection.logEvent(
            HorizonPlatformEvents.DRIVER_MAKE_REQUEST.eventType,
            LogEventData(message.element, requestId),
        )
    }
}

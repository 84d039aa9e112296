/*
 * Drains a session's message queue through the connection's binding and emits each popped message
 * after converting it with MessageUtils.apiMessage. Each count and pop call runs under the shared
 * bindingMutex, so it never overlaps other calls that hold that mutex.
 */
package horizon.core.android.driver.coroutines

import android.util.Log

import horizon.core.android.common.HzPlatformCoreRuntimeException
import horizon.core.android.common.Message
import horizon.core.android.common.MessageUtils

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.withLock

import kotlin.coroutines.coroutineContext

internal class GlobalRequestProcessor(
    private val connection: HorizonServiceConnection,
) {
    /**
     * Polls a session's queue, the global one unless another is given, until the coroutine is
     * cancelled, emitting each popped message to the collector.
     */
    suspend fun process(
        collector: FlowCollector<Message>,
        sessionId: Long = connection.globalSessionId,
    ) {

        while (coroutineContext.isActive) {
            // The count is read once per cycle. For example, a count of 3 leads to three pops, and
            // messages that arrive meanwhile are picked up on a later cycle.
            connection.bindingMutex.withLock {
                connection.binding.getMessageCount(sessionId)
            }.let { count ->
                repeat(count) {
                    // This is checked before every pop, so cancellation stops draining partway
                    // through a batch.
                    if (coroutineContext.isActive) {
                        // The lock is released before emit, so a slow collector does not hold the
                        // mutex.
                        connection.bindingMutex.withLock {
                            try {
                                connection.binding.popMessage(sessionId, true)
                            } catch (e: HzPlatformCoreRuntimeException) {
                                Log.e("HzServiceConnection", "Failed to pop message from Horizon Platform Service queue", e)
                                null
                            }
                        }?.let { message ->
                            collector.emit(MessageUtils.apiMessage(message))
                        }
                    }
                }
            }

            // Short pause before polling the queue again
            delay(50L)
        }
    }
}

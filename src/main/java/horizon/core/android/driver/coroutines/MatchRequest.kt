package horizon.core.android.driver.coroutines

import horizon.core.android.common.Message

/**
 * Returns [message] unchanged when its requestId matches [requestId], or
 * null otherwise.
 */
internal fun matchRequests(requestId: Long, message: Message): Message? =
    if (requestId == message.requestId) message else null

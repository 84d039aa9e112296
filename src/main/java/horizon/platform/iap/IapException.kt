/*
 * Reports a failed named request, keeping its status code and message and folding both into the
 * exception text.
 */
package horizon.platform.iap

import horizon.core.android.common.Message

class IapException(
    val requestName: String,
    val statusCode: Int,
    val statusMessage: String?
) : Exception("Failed to execute request $requestName. Received status code $statusCode, and message:$statusMessage") {

    /**
     * Builds the same exception from a Message by taking its status code and status message.
     */
    constructor(requestName: String, msg: Message) : this(requestName, msg.statusCode, msg.statusMessage)
}

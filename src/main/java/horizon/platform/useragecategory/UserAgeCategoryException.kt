/*
 * Carries the request name, status code and optional status message of a failed request, all
 * folded into the exception text; the secondary constructor takes the code and message from a
 * Message.
 */
package horizon.platform.useragecategory

import horizon.core.android.common.Message

/**
 * Dedicated exception for the [UserAgeCategory] APIs.
 */
class UserAgeCategoryException(val requestName: String, val statusCode: Int, val statusMessage: String?) :
    Exception("Failed to execute request $requestName. Received status code $statusCode, and message:$statusMessage") {
    constructor(requestName: String, msg: Message) : this(requestName, msg.statusCode, msg.statusMessage)
}

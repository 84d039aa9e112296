/*
 * Fetches the account's age category through a shared service connection in one suspend call. get
 * sends a version-1 "get" request to the user_age_category domain and debug-logs the raw message.
 * It then reports the request's latency as an event, and finally either throws
 * UserAgeCategoryException or wraps the response in UserAccountAgeCategoryImpl.
 */
package horizon.platform.useragecategory

import android.util.Log
import horizon.core.android.common.LogEventData
import horizon.core.android.common.Message
import horizon.core.android.driver.coroutines.HorizonServiceConnection
import horizon.core.android.driver.coroutines.Stopwatch
import horizon.platform.status.StatusCode
import horizon.platform.useragecategory.models.UserAccountAgeCategory
import horizon.platform.useragecategory.models.UserAccountAgeCategoryImpl

/**
 * Internal module for user age category.
 */
class UserAgeCategory internal constructor(
    private val serviceConnection: HorizonServiceConnection = HorizonServiceConnection.instance
) {
    private companion object {
        private const val TAG = "UserAgeCategory"
        private const val PKG_NAME = "USER_AGE_CATEGORY"
        private const val DOMAIN = "user_age_category"
        private const val GET = "get"
        private const val USER_AGE_CATEGORY_GET_EVENT_TYPE = "SDK_USER_AGE_CATEGORY_GET"
    }

    suspend fun get(): UserAccountAgeCategory {
        val stopwatch = Stopwatch.createStarted()
        val msg = serviceConnection.makeRequest(
            domain = DOMAIN,
            request = GET,
            version = 1,
            helper = ""
        ).also { Log.d(TAG, "get: $it") }

        // Runs before the status check, so the event and its latency are recorded for failed
        // requests as well as successful ones.
        stopwatch.stopAndLog { latency ->
            serviceConnection.logEvent(
                USER_AGE_CATEGORY_GET_EVENT_TYPE,
                 LogEventData(msg, latency, PKG_NAME)
            )
        }

        // Any status code other than the Success value counts as failure, so unrecognised codes
        // throw rather than reach the model.
        if (msg.isError()) {
            throw UserAgeCategoryException(GET, msg)
        }

        // Reached only on Success.
        return UserAccountAgeCategoryImpl(msg.response)
    }

    private fun Message.isError(): Boolean {
        return this.statusCode != StatusCode.Success.value
    }
}

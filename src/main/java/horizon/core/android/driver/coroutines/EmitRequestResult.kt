package horizon.core.android.driver.coroutines

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

/**
 * Sends a one-shot makeRequest through the service binding while holding the
 * binding mutex, then emits the returned requestId into [flowCollector].
 * A null [requestData] is sent as an empty string.
 */
internal suspend fun HorizonServiceConnection.emitRequestResult(
    flowCollector: FlowCollector<Long>,
    moduleName: String,
    requestName: String,
    version: Int,
    requestData: String?,
) {
    // The lock covers only the makeRequest call. emit runs after it is released, so a slow
    // collector never holds bindingMutex.
    val requestId = bindingMutex.withLock {
        binding.makeRequest(moduleName, requestName, version, requestData ?: "", -1)
    }
    flowCollector.emit(requestId)
}

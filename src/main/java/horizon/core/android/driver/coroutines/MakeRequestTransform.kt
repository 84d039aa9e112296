/*
 * Turns one initialization stage into a flow of request ids and forwards it to the collector. A
 * failed stage rethrows its error downstream, the connected stage runs requestBlock with the
 * stored module, request name, version and data, and any other stage emits nothing.
 */
package horizon.core.android.driver.coroutines

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow

internal class MakeRequestTransform(
    private val connection: HorizonServiceConnection,
    private val moduleName: String,
    private val requestName: String,
    private val version: Int,
    private val requestData: String?,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Long>,
        state: HorizonServiceConnection.InitializationStage,
    ) {
        val flow: Flow<Long> =
            when (state) {
                is HorizonServiceConnection.InitializationStage.InitializationFailed ->
                    flow {
                        // Propagates the initialization error to the collector.
                        throw state.error
                    }
                HorizonServiceConnection.InitializationStage.Connected -> {
                    // A null requestData is passed through unchanged.
                    requestBlock(connection, moduleName, requestName, version, requestData)
                }
                else -> emptyFlow()
            }

        collector.emitAll(flow)
    }
}

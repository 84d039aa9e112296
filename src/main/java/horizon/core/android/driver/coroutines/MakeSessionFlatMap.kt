package horizon.core.android.driver.coroutines

import horizon.core.android.common.Message
import horizon.core.android.common.MessageUtils
import horizon.core.android.driver.coroutines.HorizonServiceConnection.InitializationStage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlin.jvm.internal.Ref

/**
 * Maps an [InitializationStage] into the flow of session messages. Three cases:
 *
 * - **Initialization failed** — emits a single API error message built from
 *   the stage's error.
 * - **Connected** — delegates to [makeSessionRequestFlow].
 * - **Anything else** — empty flow.
 */
internal fun HorizonServiceConnection.makeSessionRequestFlatMap(
    initializationStage: InitializationStage,
    sessionId: Ref.LongRef,
    moduleName: String,
    requestName: String,
    version: Int,
    requestData: String?,
): Flow<Message> =
    when (initializationStage) {
        is InitializationStage.InitializationFailed -> flow {
            // A failed initialization is delivered as one error message in the stream instead of
            // being thrown.
            emit(MessageUtils.apiErrorMessage(initializationStage.error))
        }
        // The same LongRef is passed on, so a session id written through it is visible to the
        // caller.
        InitializationStage.Connected ->
            makeSessionRequestFlow(sessionId, moduleName, requestName, version, requestData)
        else -> emptyFlow()
    }

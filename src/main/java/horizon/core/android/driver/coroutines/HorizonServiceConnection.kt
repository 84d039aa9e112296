/*
 * Keeps one process-wide connection to the platform bridge. start runs setup on the connection
 * dispatcher, reads the global session id, launches a processor with the messages flow, and then
 * sets stage to Connected, or to InitializationFailed on an exception. makeRequest subscribes to
 * messages, sends once stage allows it, and returns the first message that matchRequests maps for
 * its id. Sessions are opened and stopped on the binding under bindingMutex.
 */
package horizon.core.android.driver.coroutines

import android.content.Context
import horizon.core.android.binding.HorizonPlatformBridge
import horizon.core.android.binding.HorizonPlatformJavaBridge
import horizon.core.android.common.LogEventData
import horizon.core.android.common.Message
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The connection to the device's platform service: one per process, made by [connect]. Requests
 * wait until the connection is up and then for the reply with their request id.
 */
class HorizonServiceConnection internal constructor(
    private val applicationId: String,
    private val config: HorizonPlatformConfig,
    internal val binding: HorizonPlatformBridge,
) {
    enum class DriverCommand { CONNECT }

    /**
     * stage is private and only start assigns it. Its value therefore goes from Uninitialized to
     * exactly one of Connected or InitializationFailed and stays there.
     */
    sealed class InitializationStage {
        data object Uninitialized : InitializationStage()
        data object Connected : InitializationStage()
        data class InitializationFailed(val error: Throwable) : InitializationStage()
    }

    /**
     * Serializes the binding's makeSession and stopSession calls in makeSessionRequestFlow; setup
     * and logEvent call the binding without it.
     */
    internal val bindingMutex = Mutex()
    /**
     * Stays 0 until setup succeeds. It is written before stage turns Connected, so code that waits
     * for Connected reads the real id.
     */
    internal var globalSessionId: Long = 0L
        private set
    /**
     * connect guards it with compareAndSet, so concurrent calls that return the same instance
     * start it only once.
     */
    private val started = AtomicBoolean(false)
    private val stage = MutableStateFlow<InitializationStage>(InitializationStage.Uninitialized)
    /**
     * There is no replay: a collector sees only messages emitted after it subscribes. The 64 extra
     * slots let emitters run ahead of slow collectors before suspending.
     */
    private val messages = MutableSharedFlow<Message>(extraBufferCapacity = 64)

    private fun start(scope: CoroutineScope) {
        scope.launch(config.connectionDispatcher) {
            // Logs every stage value, starting with Uninitialized. Collecting a StateFlow never
            // completes, so this child runs until the scope is cancelled.
            launch { stage.collect { InitializationStageLogger()(it) } }
            DriverCommandLogger()(DriverCommand.CONNECT)
            val stopwatch = Stopwatch.createStarted()
            try {
                // If setup or the session id read throws, the remaining steps are skipped, no
                // processor is launched, and stage becomes InitializationFailed.
                binding.setup(applicationId)
                globalSessionId = binding.getGlobalSessionId()
                launch(config.processorDispatcher) { GlobalRequestProcessor(this@HorizonServiceConnection).process(messages) }
                stage.value = InitializationStage.Connected
                stopwatch.stopAndLog(ServiceConnectedLogger(this@HorizonServiceConnection))
            } catch (e: Exception) {
                stage.value = InitializationStage.InitializationFailed(e)
            }
        }
    }

    fun logEvent(eventType: String, eventData: LogEventData = LogEventData()) {
        binding.logEvent(eventType, eventData.convertToString())
    }

    /**
     * Sends a request once the connection is up and suspends until its reply arrives.
     */
    suspend fun makeRequest(domain: String, request: String, version: Int, helper: String?): Message {
        val stopwatch = Stopwatch.createStarted()
        val requestId = CompletableDeferred<Long>()
        val reply = Ref.ObjectRef<Message>()
        // The reply queue is subscribed before the request goes out, so no reply is missed.
        reply.element = messages
            .onSubscription {
                // The transform runs for each stage value until it emits. first() then stops
                // collecting stage, and its value completes requestId.
                requestId.complete(
                    stage.transform { MakeRequestTransform(this@HorizonServiceConnection, domain, request, version, helper)(this, it) }.first()
                )
            }
            .mapNotNull { matchRequests(requestId.await(), it) }
            .first()
        stopwatch.stopAndLog(MakeRequestEventLogger(this, reply))
        return reply.element
    }

    /**
     * Opens a session once the connection is up and emits its messages until collection stops.
     */
    fun makeSession(moduleName: String, requestName: String, version: Int, requestData: String?): Flow<Message> =
        stage.flatMapLatest { makeSessionRequestFlatMap(it, Ref.LongRef(), moduleName, requestName, version, requestData) }

    /**
     * This is a cold flow: each collection opens its own session and writes the session id into
     * the caller's LongRef. makeSession passes a fresh LongRef for each stage value.
     */
    internal fun makeSessionRequestFlow(
        sessionId: Ref.LongRef,
        moduleName: String,
        requestName: String,
        version: Int,
        requestData: String?,
    ): Flow<Message> = flow {
        logEvent(HorizonPlatformEvents.DRIVER_MAKE_SESSION_START.eventType)
        // A null requestData is sent as an empty string. The lock is held only for the binding
        // call, not for the session's lifetime.
        sessionId.element = bindingMutex.withLock { binding.makeSession(moduleName, requestName, version, requestData ?: "", 0) }
        logEvent(HorizonPlatformEvents.DRIVER_MAKE_SESSION_CONNECTED.eventType)
        try {
            GlobalRequestProcessor(this@HorizonServiceConnection).process(this, sessionId.element)
        } finally {
            // Stopping sits in finally, so it is reached when process returns, throws or is
            // cancelled.
            bindingMutex.withLock { binding.stopSession(sessionId.element) }
        }
    }

    companion object {
        private val connection = AtomicReference<HorizonServiceConnection?>()

        /** The connection [connect] made. */
        val instance: HorizonServiceConnection
            get() = checkNotNull(connection.get()) { "HorizonServiceConnection.connect was not called" }

        /**
         * Connects to the platform service; the first call makes the connection, later calls
         * return it whatever application id they give.
         */
        fun connect(
            applicationId: String,
            context: Context,
            scope: CoroutineScope = CoroutineScope(SupervisorJob()),
            config: HorizonPlatformConfig = HorizonPlatformConfig(),
        ): HorizonServiceConnection =
            connection.updateAndGet(ConnectionFactory(applicationId, config, HorizonPlatformJavaBridge(context)))!!
                .also { if (it.started.compareAndSet(false, true)) it.start(scope) }
    }
}

/** The request id of a request sent once the connection is up. */
internal fun requestBlock(
    connection: HorizonServiceConnection,
    moduleName: String,
    requestName: String,
    version: Int,
    requestData: String?,
): Flow<Long> = flow { connection.emitRequestResult(this, moduleName, requestName, version, requestData) }

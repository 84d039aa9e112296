/*
 * Routes incoming calls to callbacks keyed by message path. A caller first passes a path through
 * `on`, which rejects a path already in the map and returns it. It then calls `register` on that
 * path, which stores the callback from a coroutine on the default dispatcher while holding the
 * mutex. `processMessage` looks up the path of each incoming call.
 */
package com.sydevia.metahorizonnotifications.session.messages

import com.sydevia.metahorizonnotifications.session.IncomingCall
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MessagesDispatcher : MessageRegistrationScope {
    val endpointsMap : MutableMap<String, (call: IncomingCall) -> Unit> = ConcurrentHashMap()
    val endpointsMapMutex : Mutex = Mutex()
    val scope = CoroutineScope(Dispatchers.Default)
    override fun String.register(callback: (call: IncomingCall) -> Unit)  {
        scope.launch {
            endpointsMapMutex.withLock {
                // This write happens in a launched coroutine, so the entry can appear after
                // `register` returns.
                endpointsMap[this@register] = callback;
            }
        }
    }
    override fun on(path: String): String {
        if (endpointsMap.containsKey(path)) {
            throw RuntimeException("this path is already registered")
        }
        return path;
    }

    /**
     * Runs the matched callback synchronously on the caller's thread and returns true; returns
     * false when no callback exists for the path.
     */
    fun processMessage(call: IncomingCall): Boolean{
        endpointsMap[call.message.path]?.let {
            it(call)
            return true
        }
        return false;
    }
}

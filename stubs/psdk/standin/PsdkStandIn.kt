/*
 * STAND-IN for psdk_jni, the device platform's native library behind com.meta.horizon.platform.ovr
 * (Core loads it; every model, option and request reads or calls it through `native` methods).
 * The library belongs to the device and cannot be had here. build.sh beside this file compiles a
 * JNI library of that name whose every native function hands its call to [PsdkStandIn.invoke].
 * It keeps no platform logic and gives no fixed results:
 * - a request's native returns a fresh request id and queues a reply of that request's message
 *   type; the reply carries the payload a test has set for the type with [reply], or an error
 *   when none is set; [notify] queues a notification;
 * - Core.popSDKMessage pops the queue; the models read their fields from the payload through
 *   their native getters (nativeGetSku reads "Sku"; a list payload serves an array's size and
 *   elements).
 */
package psdk.standin

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicLong

object PsdkStandIn {
    private const val OVR = "com/meta/horizon/platform/ovr/"

    private class Reply(val type: String, val requestId: Long, val payload: Any?, val error: Map<String, Any?>?)

    private val nextId = AtomicLong()
    private val handles = ConcurrentHashMap<Long, Any>()
    private val queue = ConcurrentLinkedQueue<Long>()
    private val replies = ConcurrentHashMap<String, Any>()

    /** The payload of the replies to requests of [messageType], as a test sets it. */
    @JvmStatic
    fun reply(messageType: String, payload: Any) {
        replies[messageType] = payload
    }

    /** Queues a notification of [messageType] carrying [payload]. */
    @JvmStatic
    fun notify(messageType: String, payload: Any) {
        queue.add(handle(Reply(messageType, 0, payload, null)))
    }

    /** Forgets the replies a test has set and the queued messages. */
    @JvmStatic
    fun reset() {
        replies.clear()
        queue.clear()
    }

    /** Every native method of the SDK lands here: [owner] and [method] name it. */
    @JvmStatic
    fun invoke(owner: String, method: String, descriptor: String, args: Array<Any?>): Any? {
        val returns = descriptor.substringAfter(')')
        return when (owner.removePrefix(OVR)) {
            "Core" -> when (method) {
                "nativeInitialize" -> true
                "nativeAsyncInitialize" -> request("Platform_InitializeAndroidAsynchronous")
                "nativePopMessage" -> queue.poll() ?: 0L
                "nativeHTTPGetWithMessageType" -> request(messageTypes.first { it.value == args[1] }.name)
                else -> convert(null, returns)
            }
            "Message" -> message(method, handles[args[0] as Long] as Reply, returns)
            else -> if (owner.startsWith(OVR + "requests/") && returns == "J" && isMessageType(requestType(owner, method))) {
                request(requestType(owner, method))
            } else {
                field(method, args, returns)
            }
        }
    }

    private fun requestType(owner: String, method: String) =
        owner.substringAfterLast('/') + "_" + method.removePrefix("native")

    private class Type(val name: String, val value: Int)

    private val messageTypes: List<Type> by lazy {
        Class.forName("com.meta.horizon.platform.ovr.Message\$MessageType").enumConstants.map {
            Type((it as Enum<*>).name, it.javaClass.getMethod("getValue").invoke(it) as Int)
        }
    }

    private fun isMessageType(name: String) = messageTypes.any { it.name == name }

    private fun handle(value: Any): Long = nextId.incrementAndGet().also { handles[it] = value }

    private fun request(type: String): Long {
        val id = nextId.incrementAndGet()
        val payload = replies[type]
        val error = if (payload == null) mapOf("Code" to 1, "HttpCode" to 0, "Message" to "No reply set for $type", "DisplayableMessage" to "") else null
        queue.add(handle(Reply(type, id, payload, error)))
        return id
    }

    private fun message(method: String, reply: Reply, returns: String): Any? = when (method) {
        "nativeGetType" -> messageTypes.first { it.name == reply.type }.value
        "nativeGetRequestID" -> reply.requestId
        "nativeIsError" -> reply.error != null
        "nativeGetError" -> handle(reply.error!!)
        else -> convert(reply.payload, returns)
    }

    /** A getter reads the field its name gives; a create makes an empty handle; the rest store. */
    private fun field(method: String, args: Array<Any?>, returns: String): Any? {
        if (method == "nativeCreate") return handle(ConcurrentHashMap<String, Any>())
        val target = (args.firstOrNull() as? Long)?.let { handles[it] }.let { if (it is Reply) it.payload else it }
        return when {
            target is List<*> && method == "nativeGetSize" -> target.size.toLong()
            target is List<*> && method == "nativeGetElement" -> convert(target[args[1] as Int], returns)
            target is Map<*, *> && !method.startsWith("nativeSet") ->
                convert(target[method.removePrefix("nativeGet").removePrefix("native")], returns)
            else -> {
                @Suppress("UNCHECKED_CAST")
                if (method.startsWith("nativeSet") && args.size > 1) (target as? MutableMap<String, Any?>)?.put(method.removePrefix("nativeSet"), args[1])
                convert(null, returns)
            }
        }
    }

    private fun convert(value: Any?, returns: String): Any? = when (returns) {
        "J" -> when (value) {
            is Map<*, *>, is List<*> -> handle(value)
            is Number -> value.toLong()
            else -> 0L
        }
        "I" -> (value as? Number)?.toInt() ?: 0
        "Z" -> value as? Boolean ?: false
        "D" -> (value as? Number)?.toDouble() ?: 0.0
        "F" -> (value as? Number)?.toFloat() ?: 0f
        "V" -> null
        else -> value
    }
}

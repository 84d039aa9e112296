/*
 * STAND-IN for the device's platform core, horizonos.supplement.hzplatformclientcore, which the
 * headset supplies to apps and which cannot be had here. It keeps the calling protocol that
 * horizon.core.android.binding.HorizonPlatformJavaBridge drives (a global session queue, an id
 * per request, its reply queued on the session) and answers from an in-memory store:
 * - iap: the products of catalogue.json beside this file, the purchases a test has added with
 *   [HorizonPlatformCore.addPurchase], checkout and consumption;
 * - user_age_category: the age category a test has set (UNKNOWN until then);
 * - anything else: an error reply.
 * It is a billing stand-in: it answers unpaid. There are no purchases until a test's own call adds
 * one, and every checkout ends unpaid.
 */
package horizonos.supplement.hzplatformclientcore

import android.content.Context
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONArray
import org.json.JSONObject

open class HorizonPlatformConfig

class AndroidHorizonPlatformConfig(val context: Context, val appId: String) : HorizonPlatformConfig()

class HzPlatformCoreRuntimeException(val code: Int, message: String) : RuntimeException(message)

class Message(
    @JvmField val requestId: Long,
    @JvmField val statusCode: Int,
    @JvmField val statusMessage: String?,
    @JvmField val data: String?,
    @JvmField val cookie: Int,
)

class HorizonPlatformCore {
    private var appId: String? = null

    fun setup(config: HorizonPlatformConfig) {
        appId = (config as AndroidHorizonPlatformConfig).appId
    }

    fun tearDown() {
        appId = null
    }

    fun getGlobalSessionId(): Long = GLOBAL_SESSION

    fun getMessageCount(sessionId: Long): Int = sessions[sessionId]?.size ?: 0

    fun makeRequest(module: String, request: String, version: Int, requestJson: String, flags: Int): Long =
        queueReply(GLOBAL_SESSION, module, request, requestJson)

    fun makeSession(module: String, request: String, version: Int, requestJson: String, flags: Int): Long =
        nextId.incrementAndGet().also { sessions[it] = ConcurrentLinkedQueue() }
            .also { queueReply(it, module, request, requestJson) }

    fun stopSession(sessionId: Long) {
        sessions.remove(sessionId)
    }

    fun popMessage(sessionId: Long, blocking: Boolean): Message =
        sessions[sessionId]?.poll() ?: throw HzPlatformCoreRuntimeException(4, "The queue is empty")

    fun logEvent(eventName: String, payload: String) {}

    private fun queueReply(sessionId: Long, module: String, request: String, requestJson: String): Long {
        val id = nextId.incrementAndGet()
        val reply = try {
            Message(id, 0, null, answer(module, request, requestJson), 0)
        } catch (e: ProviderError) {
            Message(id, 10, error(e.code, e.message!!), "", 0)
        }
        sessions.getValue(sessionId).add(reply)
        return id
    }

    private class ProviderError(val code: Int, message: String) : Exception(message)

    private fun answer(module: String, request: String, requestJson: String): String = when ("$module/$request") {
        "user_age_category/get" -> JSONObject().put("age_category", ageCategory).toString()
        "iap/get_products_by_sku" -> {
            val skus = JSONObject(requestJson).getJSONArray("skus").let { a -> List(a.length()) { a.getString(it) } }
            JSONObject().put("data", JSONArray(catalogue().filter { it.getString("sku") in skus })).toString()
        }
        "iap/get_viewer_purchases", "iap/get_viewer_purchases_durable_cache" ->
            JSONObject().put("data", JSONArray(purchases)).toString()
        "iap/launch_checkout_flow" -> throw ProviderError(1001, "user_canceled")
        "iap/consume_purchase" -> {
            val sku = JSONObject(requestJson).getString("sku")
            if (!purchases.removeIf { it.getString("sku") == sku }) throw ProviderError(1001, "No purchase of $sku to consume")
            "{}"
        }
        else -> throw ProviderError(1003, "Unknown request $module/$request")
    }

    companion object {
        private const val GLOBAL_SESSION = 1L
        private val nextId = AtomicLong(GLOBAL_SESSION)
        private val sessions = ConcurrentHashMap(mapOf(GLOBAL_SESSION to ConcurrentLinkedQueue<Message>()))
        private val purchases = CopyOnWriteArrayList<JSONObject>()

        /** The age category the user_age_category request answers: UNKNOWN, CH, TN or AD. */
        @JvmStatic
        var ageCategory = "UNKNOWN"

        private fun error(code: Int, message: String) =
            JSONObject().put("error", JSONObject().put("code", code).put("message", message)).toString()

        private fun catalogue(): List<JSONObject> {
            val products = HorizonPlatformCore::class.java.getResourceAsStream("catalogue.json")!!
                .bufferedReader().use { JSONObject(it.readText()).getJSONArray("data") }
            return List(products.length()) { products.getJSONObject(it) }
        }

        /** Adds a purchase of a catalogue product, as a test's own call. */
        @JvmStatic
        fun addPurchase(sku: String, expirationTime: LocalDateTime?) {
            val product = catalogue().first { it.getString("sku") == sku }
            purchases += JSONObject()
                .put("id", "purchase-${nextId.incrementAndGet()}")
                .put("sku", sku)
                .put("type", product.getString("type"))
                .put("grant_time", LocalDateTime.now(ZoneOffset.UTC).toEpochSecond(ZoneOffset.UTC))
                .apply { expirationTime?.let { put("expiration_time", it.toEpochSecond(ZoneOffset.UTC)) } }
        }

        /** Forgets the purchases and the age category. */
        @JvmStatic
        fun reset() {
            purchases.clear()
            ageCategory = "UNKNOWN"
        }
    }
}

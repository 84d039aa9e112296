/*
 * Holds paging tokens as JSON under the property names themselves, and toJson leaves out any field
 * still at its null default.
 */
package horizon.platform.service.iap.transport.v1

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class Cursors(
    val cursors: Paging? = null,
    val next: String? = null,
    val previous: String? = null,
) {
    fun toJson(): String {
        return Json.encodeToString(serializer(), this)
    }
}

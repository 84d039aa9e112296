package horizon.platform.service.iap.transport.v1

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Class that represents cursor-based pagination contained in a response.
 *
 * @property before Use the before cursor to navigate backwards in the paginated data.
 * @property after Use the after cursor to navigate forward in the paginated data.
 */
@Serializable
public data class Paging(
    public val before: String? = null,
    public val after: String? = null
) {
    /**
     * The default Json omits properties left at their defaults, so a null cursor is dropped rather
     * than written as null.
     */
    public fun toJson(): String = Json.encodeToString(this)
}

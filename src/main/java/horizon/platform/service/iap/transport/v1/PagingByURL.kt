package horizon.platform.service.iap.transport.v1

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Class that represents URL-based pagination contained in a response.
 *
 * @property url The url to a response page based on pagination request.
 */
@Serializable
public data class PagingByURL(
    public val url: String
) {
    /**
     * Uses default Json settings; url has no default, so it is always written.
     */
    public fun toJson(): String = Json.encodeToString(this)
}

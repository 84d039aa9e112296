package horizon.platform.service.iap.transport.v1

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
internal data class GetProductsBySku(
    val skus: List<String>,
    /** The cursor for paging. */
    val cursor: String? = null,
    /** The flag to indicate whether the cursor is used for returning data after or before. */
    @SerialName("is_after") val isAfter: Boolean? = null,
) {
  /**
   * Default Json omits properties equal to their defaults, so a null cursor or isAfter is left out
   * entirely.
   */
  fun toJson(): String {
    return Json.encodeToString(this)
  }
}

/*
 * Wraps a list of Purchase records, read from the JSON key "data", plus an optional paging cursor;
 * toJson encodes the nested purchases too.
 */
package horizon.platform.service.iap.transport.v1

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
public data class PurchaseArray(
    @SerialName("data") public val purchases: List<Purchase>,
    public val paging: Cursors? = null,
) {
    public fun toJson(): String {
        return Json.encodeToString(this)
    }
}

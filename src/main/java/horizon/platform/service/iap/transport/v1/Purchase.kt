/*
 * Models one purchase record in the v1 transport format, mapping snake_case JSON keys onto
 * properties and converting both timestamps through LocalDateTimeSerializer. Only grantTime,
 * purchaseId and sku lack defaults, so decoding fails without them.
 */
package horizon.platform.service.iap.transport.v1

import horizon.core.android.common.ext.LocalDateTimeSerializer
import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
public data class Purchase(
    @SerialName("developer_payload") public val developerPayload: String? = null,
    @SerialName("expiration_time")
    @Serializable(with = LocalDateTimeSerializer::class)
    public val expirationTime: LocalDateTime? = null,
    @SerialName("grant_time")
    @Serializable(with = LocalDateTimeSerializer::class)
    public val grantTime: LocalDateTime,
    @SerialName("id") public val purchaseId: String,
    @SerialName("reporting_id") public val reportingId: String? = null,
    @SerialName("sku") public val sku: String,
    @SerialName("type") public val type: ProductType? = null,
) {

    /**
     * Uses the default Json configuration, which skips properties still equal to their defaults,
     * so null optional fields are omitted rather than written as null.
     */
    public fun toJson(): String {
        return Json.encodeToString(this)
    }
}

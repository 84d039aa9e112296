/*
 * Models a purchase record decoded from JSON with kotlinx.serialization, mapping snake_case keys
 * onto the Purchase interface's properties and parsing both timestamps through
 * LocalDateTimeSerializer.
 */
package horizon.platform.iap.models

import horizon.core.android.common.ext.LocalDateTimeSerializer
import horizon.platform.iap.enums.ProductType
import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id, sku and grant_time have no defaults, so decoding fails when any of them is missing; the
 * other keys may be absent and then become null.
 */
@Serializable
internal data class PurchaseJSON(
    @SerialName("developer_payload")
    override val developerPayload: String? = null,

    @SerialName("expiration_time")
    @Serializable(with = LocalDateTimeSerializer::class)
    override val expirationTime: LocalDateTime? = null,

    @SerialName("grant_time")
    @Serializable(with = LocalDateTimeSerializer::class)
    override val grantTime: LocalDateTime,

    @SerialName("id")
    override val purchaseId: String,

    @SerialName("reporting_id")
    override val reportingId: String? = null,

    @SerialName("sku")
    override val sku: String,

    @SerialName("type")
    override val type: ProductType? = null,
) : Purchase

/*
 * Models a product as a serializable record whose properties map to snake_case JSON keys, and
 * encodes it to a JSON string.
 */
package horizon.platform.service.iap.transport.v1

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Decoding needs formattedPrice, name, price, sku and type; the other fields default to null when
 * absent.
 */
@Serializable
data class Product(
    @SerialName("billing_plans") val billingPlans: List<BillingPlan>? = null,
    @SerialName("content_rating") val contentRating: ContentRating? = null,
    @SerialName("cover_url") val coverUrl: String? = null,
    @SerialName("description") val description: String? = null,
    @SerialName("formatted_price") val formattedPrice: String,
    @SerialName("icon_url") val iconUrl: String? = null,
    @SerialName("name") val name: String,
    @SerialName("price") val price: Price,
    @SerialName("short_description") val shortDescription: String? = null,
    @SerialName("sku") val sku: String,
    @SerialName("type") val type: ProductType
) {
    fun toJson(): String {
        // The default Json omits properties still equal to their defaults, so null optional fields
        // are not written.
        return Json.encodeToString(Product.serializer(), this)
    }
}

/*
 * Describes a product decoded from JSON with kotlinx.serialization, mapping the snake_case keys
 * onto the Product properties it overrides.
 */
package horizon.platform.iap.models

import horizon.platform.iap.enums.ProductType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only formattedPrice, name, price, sku and type lack defaults, so decoding fails when any of
 * those keys is absent, while the other keys may be left out and become null.
 */
@Serializable
data class ProductJSON(
    @SerialName("billing_plans")
    override val billingPlans: List<BillingPlanJSON>? = null,
    @SerialName("content_rating")
    override val contentRating: ContentRatingJSON? = null,
    @SerialName("cover_url")
    override val coverUrl: String? = null,
    override val description: String? = null,
    @SerialName("formatted_price")
    override val formattedPrice: String,
    @SerialName("icon_url")
    override val iconUrl: String? = null,
    override val name: String,
    override val price: PriceJSON,
    @SerialName("short_description")
    override val shortDescription: String? = null,
    override val sku: String,
    override val type: ProductType,
): Product

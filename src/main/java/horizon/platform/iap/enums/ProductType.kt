/*
 * Kinds of purchasable product, written to JSON by their upper-case serial names rather than by
 * value.
 */
package horizon.platform.iap.enums

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ProductType(val value: Int) {
    @SerialName("UNKNOWN")
    Unknown(0),
    @SerialName("DURABLE")
    Durable(1),
    @SerialName("CONSUMABLE")
    Consumable(2),
    @SerialName("SUBSCRIPTION")
    Subscription(3);
}

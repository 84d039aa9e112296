package horizon.platform.service.iap.transport.v1

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Kind of an in-app product. Each type carries a numeric value and is
 * serialized under its upper-case name.
 */
@Serializable
enum class ProductType(val value : Int) {
    /**
     * JSON carries these names, not value, so renaming a constant leaves the wire format
     * unchanged.
     */
    @SerialName("UNKNOWN")
    Unknown(0),
    @SerialName("DURABLE")
    Durable(1),
    @SerialName("CONSUMABLE")
    Consumable(2),
    @SerialName("SUBSCRIPTION")
    Subscription(3),
}

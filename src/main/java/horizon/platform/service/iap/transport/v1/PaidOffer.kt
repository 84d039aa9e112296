package horizon.platform.service.iap.transport.v1

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * The paid offer details in a subscription offer line item.
 *
 * @property price Information about the price of this paid offer.
 * @property subscriptionTerm The term details for the paid offer in the subscription offer.
 */
@Serializable
public data class PaidOffer(
    public val price: Price,
    @SerialName("subscription_term") public val subscriptionTerm: OfferTerm
) {
    /**
     * subscriptionTerm is written under the key "subscription_term"; Price and OfferTerm must also
     * be serializable for this to compile.
     */
    public fun toJson(): String = Json.encodeToString(this)
}

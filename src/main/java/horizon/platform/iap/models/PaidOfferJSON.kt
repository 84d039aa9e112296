/*
 * Decodes a paid subscription offer into the sealed PaidOffer interface, with its price as a
 * nested PriceJSON object.
 */
package horizon.platform.iap.models

import horizon.platform.iap.enums.OfferTerm
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Neither property has a default, so both keys must be present for decoding to succeed.
 */
@Serializable
data class PaidOfferJSON(
    override val price: PriceJSON,
    @SerialName("subscription_term")
    override val subscriptionTerm: OfferTerm,
) : PaidOffer

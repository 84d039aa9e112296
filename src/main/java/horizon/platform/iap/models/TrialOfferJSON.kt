/*
 * Serializable form of a trial offer, mapping snake_case JSON keys onto TrialOffer properties;
 * max_term_count may be absent, and json keeps the interface default.
 */
package horizon.platform.iap.models

import horizon.platform.iap.enums.OfferTerm
import horizon.platform.iap.enums.OfferType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TrialOfferJSON(
    @SerialName("max_term_count")
    override val maxTermCount: Int? = null,

    @SerialName("price")
    override val price: PriceJSON,

    @SerialName("trial_term")
    override val trialTerm: OfferTerm,

    @SerialName("trial_type")
    override val trialType: OfferType
) : TrialOffer

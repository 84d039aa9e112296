/*
 * Constants serialize by their SerialName strings, and serialization does not use the Int value.
 */
package horizon.platform.iap.enums

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The kind of a trial offer.
 */
@Serializable
enum class OfferType(val value: Int) {
    @SerialName("UNKNOWN")
    Unknown(0),
    @SerialName("INTRO_OFFER")
    IntroOffer(1),
    @SerialName("FREE_TRIAL")
    FreeTrial(2);
}

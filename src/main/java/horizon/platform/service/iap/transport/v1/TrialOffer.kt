package horizon.platform.service.iap.transport.v1

import horizon.platform.iap.enums.OfferType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/** Trial data for an offer. */
@Serializable
public data class TrialOffer(
    /** Limit on the number of times that this term can be applied. */
    @SerialName("max_term_count") val maxTermCount: Int? = null,
    /** Trial price. */
    val price: Price,
    /** Length of the term. */
    @SerialName("trial_term") val trialTerm: OfferTerm,
    /** Trial type. */
    @SerialName("trial_type") val trialType: OfferType,
) {
  /**
   * With the default Json configuration, a null maxTermCount equals its default and is left out of
   * the output.
   */
  public fun toJson(): String = Json.encodeToString(serializer(), this)
}

/*
 * Models a billing plan, one paid offer plus optional trial offers, for JSON transport.
 */
package horizon.platform.service.iap.transport.v1

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class BillingPlan(
  @SerialName("paid_offer") val paidOffer: PaidOffer,
  @SerialName("trial_offers") val trialOffers: List<TrialOffer>? = null,
) {
  fun toJson(): String {
    return Json.encodeToString(serializer(), this)
  }
}

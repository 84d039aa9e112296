/*
 * Gives BillingPlan a kotlinx.serialization form whose JSON keys are paid_offer and trial_offers.
 */
package horizon.platform.iap.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BillingPlanJSON(
    @SerialName("paid_offer") override val paidOffer: PaidOfferJSON,
    @SerialName("trial_offers") override val trialOffers: List<TrialOfferJSON>? = null,
) : BillingPlan

/*
 * Models a plan as one required paid offer plus optional trial offers.
 */
package horizon.platform.iap.models

interface BillingPlan {
    val trialOffers: List<TrialOffer>?
    val paidOffer: PaidOffer
    val json: String
        get() = ""
}

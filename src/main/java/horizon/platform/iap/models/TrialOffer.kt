/*
 * Describes a trial offer through its price, term, type and optional cap on term count.
 */
package horizon.platform.iap.models

import horizon.platform.iap.enums.OfferTerm
import horizon.platform.iap.enums.OfferType

interface TrialOffer {
    val maxTermCount: Int?
    val price: Price
    val trialTerm: OfferTerm
    val trialType: OfferType
    val json: String
        get() {
            return ""
        }
}

package horizon.platform.iap.models

import horizon.platform.iap.enums.OfferTerm

/**
 * Base interface for paid subscription offers
 */
public sealed interface PaidOffer {
    /**
     * The price of the offer.
     */
    public val price: Price

    /**
     * Term / contract period.
     */
    public val subscriptionTerm: OfferTerm

    /**
     * The JSON representation of this object.
     */
    public val json: String
        get() = ""
}

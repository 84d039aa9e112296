package horizon.platform.iap.models

import horizon.platform.iap.enums.ProductType
import java.time.LocalDateTime

interface Purchase {
    val purchaseId: String
    val reportingId: String?
    val type: ProductType?
    val sku: String
    /**
     * Expiration times are nullable, so callers must handle a purchase without one. The grant time
     * is always there: the billing library's Purchase reads it as it is.
     */
    val expirationTime: LocalDateTime?
    val grantTime: LocalDateTime
    val developerPayload: String?

    /** JSON of the purchase; empty string by default. */
    val json: String
        get() = ""
}

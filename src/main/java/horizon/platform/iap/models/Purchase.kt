package horizon.platform.iap.models

import horizon.platform.iap.enums.ProductType
import java.time.LocalDateTime

interface Purchase {
    fun getPurchaseId(): String
    fun getReportingId(): String
    fun getType(): ProductType
    fun getSku(): String
    /**
     * Expiration and grant times are nullable, so callers must handle a purchase without them.
     */
    fun getExpirationTime(): LocalDateTime?
    fun getGrantTime(): LocalDateTime?
    fun getDeveloperPayload(): String?

    /** JSON of the purchase; empty string by default. */
    val json: String
        get() = ""
}

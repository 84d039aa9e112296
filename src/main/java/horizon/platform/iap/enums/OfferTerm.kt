/*
 * Subscription billing periods; JSON uses the upper-case serial names, while value is a separate
 * integer code.
 */
package horizon.platform.iap.enums

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class OfferTerm(val value: Int) {
    @SerialName("UNKNOWN")
    Unknown(0),
    @SerialName("WEEKLY")
    Weekly(1),
    @SerialName("BIWEEKLY")
    Biweekly(2),
    @SerialName("MONTHLY")
    Monthly(3),
    @SerialName("QUARTERLY")
    Quarterly(4),
    @SerialName("SEMIANNUAL")
    Semiannual(5),
    @SerialName("ANNUAL")
    Annual(6),
    @SerialName("BIANNUAL")
    Biannual(7);
}

package horizon.platform.service.iap.transport.v1

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The length of time for how long the recurrent subscription charge is applied. */
@Serializable
enum class OfferTerm(val value: Int) {
  /** Offer term not set */
  @SerialName("UNKNOWN") Unknown(0),

  /** Every week. */
  @SerialName("WEEKLY") Weekly(1),

  /** Every other week. */
  @SerialName("BIWEEKLY") Biweekly(2),

  /** Every month. */
  @SerialName("MONTHLY") Monthly(3),

  /** Every three months. */
  @SerialName("QUARTERLY") Quarterly(4),

  /** Every six months. */
  @SerialName("SEMIANNUAL") Semiannual(5),

  /** Every twelve months. */
  @SerialName("ANNUAL") Annual(6),

  /** Every twenty four months. */
  @SerialName("BIANNUAL") Biannual(7),
}

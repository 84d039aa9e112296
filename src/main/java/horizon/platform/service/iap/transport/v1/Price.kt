/*
 * Holds a price as a whole count of hundredths, a currency string and display text, and serializes
 * it to JSON under snake_case keys.
 */
package horizon.platform.service.iap.transport.v1

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
data class Price(
    @SerialName("amount_in_hundredths") val amountInHundredths: Long,
    @SerialName("currency") val currency: String,
    @SerialName("formatted") val formatted: String,
) {
  /**
   * Uses the default Json instance, so 1999 hundredths is written as "amount_in_hundredths":1999.
   */
  fun toJson(): String = Json.encodeToString(this)
}

package horizon.platform.iap.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Type safe class to access JSON fields
 */
@Serializable
data class PriceJSON(
    @SerialName("amount_in_hundredths") override val amountInHundredths: Long,
    override val currency: String,
    override val formatted: String,
): Price

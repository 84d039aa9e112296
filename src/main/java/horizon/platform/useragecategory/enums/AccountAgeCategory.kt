package horizon.platform.useragecategory.enums

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents the possible age-related categories of a user's account.
 *
 * Categories:
 * - CH: Child account
 * - TN: Teen account
 * - AD: Adult account
 */
@Serializable
enum class AccountAgeCategory(val value: Int) {

    /** Not known. */
    @SerialName("UNKNOWN")
    Unknown(0),

    /** Child account. */
    @SerialName("CH")
    Ch(1),

    /** Teen account. */
    @SerialName("TN")
    Tn(2),

    /** Adult account. */
    @SerialName("AD")
    Ad(3)
}

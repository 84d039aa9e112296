package horizon.platform.useragecategory.models

import horizon.platform.useragecategory.enums.AccountAgeCategory
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents an individual account's age category based on a JSON response.
 */
@Serializable
data class UserAccountAgeCategoryJSON(
    /**
     * An enum describing the age category of the account.
     */
    @SerialName("age_category")
    override val ageCategory: AccountAgeCategory
) : UserAccountAgeCategory

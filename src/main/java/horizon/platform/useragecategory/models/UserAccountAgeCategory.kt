package horizon.platform.useragecategory.models

import horizon.platform.useragecategory.enums.AccountAgeCategory

/**
 * Represents an individual account's age category.
 */
interface UserAccountAgeCategory {
    /**
     * An enum describing the age category of the account.
     */
    val ageCategory: AccountAgeCategory

    /**
     * JSON representation of this account age category.
     *
     * Currently always an empty string.
     */
    val json: String
        get() {
            // TODO: serialize
            return ""
        }
}

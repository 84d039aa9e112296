package horizon.platform.useragecategory.models

import horizon.platform.useragecategory.enums.AccountAgeCategory
import kotlinx.serialization.json.Json

/**
 * An account's age category read from the platform's JSON reply.
 */
class UserAccountAgeCategoryImpl(override val json: String) : UserAccountAgeCategory {
    override val ageCategory: AccountAgeCategory =
        Json.decodeFromString(UserAccountAgeCategoryJSON.serializer(), json).ageCategory
}

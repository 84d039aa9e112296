/*
 * Holds age-rating data exchanged as JSON; every field is optional and defaults to null, and
 * SerialName maps each one to a snake_case key.
 */
package horizon.platform.service.iap.transport.v1

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class ContentRating(
    @SerialName("age_rating_image_uri") val ageRatingImageUri: String? = null,
    @SerialName("age_rating_text") val ageRatingText: String? = null,
    @SerialName("descriptors") val descriptors: List<String>? = null,
    @SerialName("interactive_elements") val interactiveElements: List<String>? = null,
    @SerialName("rating_definition_uri") val ratingDefinitionUri: String? = null,
) {
    fun toJson(): String {
        // The default Json instance leaves out properties still at their null default, so
        // ContentRating() encodes as {}.
        return Json.encodeToString(serializer(), this)
    }
}

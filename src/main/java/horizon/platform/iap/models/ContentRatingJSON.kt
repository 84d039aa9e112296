/*
 * Maps a JSON content rating onto the ContentRating interface with kotlinx.serialization, binding
 * each snake_case key to its camelCase property.
 */
package horizon.platform.iap.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a payload that leaves out any of these keys still decodes.
 */
@Serializable
data class ContentRatingJSON(
    @SerialName("age_rating_image_uri")
    override val ageRatingImageUri: String? = null,
    @SerialName("age_rating_text")
    override val ageRatingText: String? = null,
    @SerialName("descriptors")
    override val descriptors: List<String>? = null,
    @SerialName("interactive_elements")
    override val interactiveElements: List<String>? = null,
    @SerialName("rating_definition_uri")
    override val ratingDefinitionUri: String? = null,
) : ContentRating

/*
 * Declares age-rating data in which every field may be null, and whose json text stays empty
 * unless an implementer overrides it.
 */
package horizon.platform.iap.models

interface ContentRating {
    val descriptors: List<String>?
    val interactiveElements: List<String>?
    val ageRatingImageUri: String?
    val ageRatingText: String?
    val ratingDefinitionUri: String?
    val json: String
        get() = ""
}

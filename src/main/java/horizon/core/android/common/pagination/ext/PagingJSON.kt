package horizon.core.android.common.pagination.ext

import kotlinx.serialization.Serializable

/**
 * Both cursors default to null, so either may be omitted.
 */
@Serializable
data class PagingJSON(
    val before:String? = null,
    val after: String? = null
)

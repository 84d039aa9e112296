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

/**
 * The paging part of a list reply: the cursors and the page addresses.
 */
@Serializable
data class CursorsJson(
    val cursors: PagingJSON? = null,
    val next: String? = null,
    val previous: String? = null
)

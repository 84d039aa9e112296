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
 * The paging part of a list reply, the same as the platform service's Cursors.
 */
typealias CursorsJson = horizon.platform.service.iap.transport.v1.Cursors

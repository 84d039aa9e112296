package horizon.platform.iap.models

import horizon.core.android.common.pagination.ext.CursorsJson
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Type safe class to access JSON fields
 */
@Serializable
internal data class ProductArrayJSON(
    @SerialName("data") override val products: List<ProductJSON>,
    val paging: CursorsJson? = null) : ProductArray {
    override val nextUrl get() = paging?.next
    override val previousUrl get() = paging?.previous
    override val cursorBefore get() = paging?.cursors?.before
    override val cursorAfter get() = paging?.cursors?.after
}

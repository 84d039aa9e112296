/*
 * Deserializes a page of purchases whose list sits under the data key, and maps its optional
 * paging block onto the PurchaseArray cursor and link properties.
 */
package horizon.platform.iap.models

import horizon.core.android.common.pagination.ext.CursorsJson
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class PurchaseArrayJSON (
    @SerialName("data")
    override val purchases: List<PurchaseJSON>,
    val paging: CursorsJson? = null,
) : PurchaseArray {
    /**
     * Each getter yields null when paging or its cursors block is absent.
     */
    override val nextUrl get() = paging?.next
    override val previousUrl get() = paging?.previous
    override val cursorBefore get() = paging?.cursors?.before
    override val cursorAfter get() = paging?.cursors?.after
}

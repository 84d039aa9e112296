package horizon.platform.iap.models

import horizon.core.android.common.pagination.ext.CursorsJson
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Purchases are read from the "data" key. A missing paging block becomes null.
 */
@Serializable
internal data class PurchaseArrayJSON (
    @SerialName("data")
    val purchases: List<PurchaseJSON>,
    val paging: CursorsJson? = null,
)

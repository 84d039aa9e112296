package horizon.platform.iap.models

import horizon.core.android.common.pagination.ext.CursorsJson
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Type safe class to access JSON fields
 */
@Serializable
internal data class ProductArrayJSON(
    @SerialName("data") val products: List<ProductJSON>,
    val paging: CursorsJson? = null)

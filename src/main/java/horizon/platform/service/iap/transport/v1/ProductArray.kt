/*
 * Holds a page of products for JSON transport, with the list under the "data" key and optional
 * paging cursors.
 */
package horizon.platform.service.iap.transport.v1

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class ProductArray(
    @SerialName("data")
    val products: List<Product>,
    val paging: Cursors? = null
) {
    fun toJson(): String {
        // Uses the default Json settings, which leave out default values, so a null paging field
        // is not written.
        return Json.encodeToString(serializer(), this)
    }
}

/*
 * Encodes the SKU of a purchase to consume as JSON with one sku field.
 */
package horizon.platform.service.iap.transport.v1

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class ConsumePurchase(val sku: String) {
  fun toJson(): String {
    return Json.encodeToString(serializer(), this)
  }
}

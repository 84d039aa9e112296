/*
 * Wraps a single SKU in a checkout launch request and serializes it to a JSON string.
 */
package horizon.platform.service.iap.transport.v1

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
internal data class LaunchCheckoutFlow(val sku: String) {
  fun toJson(): String {
    // With default Json settings, the output is an object with one "sku" field, e.g.
    // {"sku":"abc"}.
    return Json.encodeToString(this)
  }
}

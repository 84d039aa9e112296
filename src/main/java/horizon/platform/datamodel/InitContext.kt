/*
 * Holds an optional app ID and turns it into a JSON string using kotlinx.serialization's default
 * Json instance.
 */
package horizon.platform.datamodel

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
internal data class InitContext(val appId: String?) {

    companion object {
        fun serialize(initContext: InitContext): String {
            return Json.encodeToString<InitContext>(serializer(), initContext)
        }
    }
}

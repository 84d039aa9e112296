/*
 * Lets kotlinx.serialization read and write LocalDateTime fields as a single long.
 */
package horizon.core.android.common.ext

import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A UTC time as the platform sends it: seconds since the epoch.
 */
object LocalDateTimeSerializer : KSerializer<LocalDateTime> {
    override val descriptor = PrimitiveSerialDescriptor("LocalDateTime", PrimitiveKind.LONG)

    /**
     * Sub-second parts are dropped: a time 90.5 seconds after the epoch encodes as 90, so a round
     * trip is not exact.
     */
    override fun serialize(encoder: Encoder, value: LocalDateTime) =
        encoder.encodeLong(value.toEpochSecond(ZoneOffset.UTC))

    /**
     * The nanoseconds are always set to 0 on decode.
     */
    override fun deserialize(decoder: Decoder): LocalDateTime =
        LocalDateTime.ofEpochSecond(decoder.decodeLong(), 0, ZoneOffset.UTC)
}

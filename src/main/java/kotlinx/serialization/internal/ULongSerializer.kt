/*
 * Serializes ULong as an inline value over a Long. The bits are reinterpreted, not range-checked,
 * so values above Long.MAX_VALUE are written as negative longs and come back unchanged.
 */
package kotlinx.serialization.internal

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ULongSerializer : KSerializer<ULong> {
    @OptIn(ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    override val descriptor: SerialDescriptor = InlinePrimitiveDescriptor("kotlin.ULong", Long.serializer())

    fun writeLong(encoder: Encoder, value: Long) = encoder.encodeInline(descriptor).encodeLong(value)
    /**
     * For example, ULong.MAX_VALUE is written as -1, and -1.toULong() turns it back into the same
     * maximum value.
     */
    fun readLong(decoder: Decoder) = decoder.decodeInline(descriptor).decodeLong().toULong()

    override fun serialize(encoder: Encoder, value: ULong) = writeLong(encoder, value.toLong())
    override fun deserialize(decoder: Decoder): ULong = readLong(decoder)
}

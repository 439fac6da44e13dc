/*
 * Serializes UShort as an inline value over a Short, reinterpreting the 16 bits rather than
 * checking range, so values above Short.MAX_VALUE are written as negative shorts.
 */
package kotlinx.serialization.internal

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object UShortSerializer : KSerializer<UShort> {
    @OptIn(ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    override val descriptor: SerialDescriptor = InlinePrimitiveDescriptor("kotlin.UShort", Short.serializer())

    fun writeShort(encoder: Encoder, value: Short) = encoder.encodeInline(descriptor).encodeShort(value)
    /**
     * For example, 40000u goes out as -25536, and toUShort turns it back into 40000.
     */
    fun readShort(decoder: Decoder) = decoder.decodeInline(descriptor).decodeShort().toUShort()


    override fun serialize(encoder: Encoder, value: UShort) = writeShort(encoder, value.toShort())
    override fun deserialize(decoder: Decoder): UShort = readShort(decoder)
}

/*
 * Serializes Unit by delegating every call to an ObjectSerializer for the Unit singleton named
 * kotlin.Unit, so Unit is written as an empty structure and reading always yields Unit.
 */
package kotlinx.serialization.internal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object UnitSerializer : KSerializer<Unit> {
    private val unitSerializer = ObjectSerializer("kotlin.Unit", Unit)
    override val descriptor: SerialDescriptor get() = unitSerializer.descriptor
    fun readUnit(decoder: Decoder) = unitSerializer.deserialize(decoder)
    override fun deserialize(decoder: Decoder) = readUnit(decoder)
    override fun serialize(encoder: Encoder, value: Unit) = unitSerializer.serialize(encoder, value)
}

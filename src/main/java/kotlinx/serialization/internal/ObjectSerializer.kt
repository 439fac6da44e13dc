/*
 * Serializes a singleton object as an empty structure. Writing opens and closes a structure with
 * no elements, and reading does the same and then returns the stored instance instead of building
 * a new one.
 */
package kotlinx.serialization.internal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class ObjectSerializer<T : Any>(
    serialName: String,
    private val objectInstance: T
) : KSerializer<T> {
    private var annotations: List<Annotation> = emptyList()
    /**
     * Built lazily on the first access of descriptor; PUBLICATION mode lets concurrent callers
     * each compute a value, but only the first one published is kept.
     */
    private val lazyDescriptor by lazy(LazyThreadSafetyMode.PUBLICATION) {
        buildSerialDescriptor(serialName, StructureKind.OBJECT) {
            annotations = this@ObjectSerializer.annotations
        }
    }
    override val descriptor: SerialDescriptor get() = lazyDescriptor

    override fun deserialize(decoder: Decoder): T {
        decoder.beginStructure(descriptor).endStructure(descriptor)
        return objectInstance
    }

    override fun serialize(encoder: Encoder, value: T) {
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }
}

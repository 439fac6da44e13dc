/*
 * Serializes a Pair as a two-element class named kotlin.Pair, with first and second described by
 * the key and value serializers; the overrides map first and second to key and value and rebuild a
 * Pair from them.
 */
package kotlinx.serialization.internal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

internal class PairSerializer<K, V>(
    keySerializer: KSerializer<K>,
    valueSerializer: KSerializer<V>
) : KeyValueSerializer<K, V, Pair<K, V>>(keySerializer, valueSerializer) {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("kotlin.Pair") {
            element("first", keySerializer.descriptor)
            element("second", valueSerializer.descriptor)
        }

    override val Pair<K, V>.key: K get() = this.first
    override val Pair<K, V>.value: V get() = this.second
    override fun toResult(key: K, value: V): Pair<K, V> = key to value
}

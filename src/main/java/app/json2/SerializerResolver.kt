/*
 * Picks a kotlinx serializer from a value's runtime contents instead of a declared type, so
 * untyped objects can be encoded. Collections are inspected element by element. Each non-null
 * element is resolved recursively, all elements must share one serial name, and the result is
 * wrapped in a list, set or map serializer, made nullable when nulls appear. Other values use a
 * contextual serializer from the module before the class's own one.
 */
package app.json2

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object SerializerResolver {

    fun resolveSerializer(value: Any?, module: SerializersModule): KSerializer<Any> =
        resolveSerializerFor(value, module)

    @Suppress("UNCHECKED_CAST")
    private fun resolveSerializerFor(value: Any?, module: SerializersModule): KSerializer<Any> =
        when (value) {
            is JsonElement -> JsonElement.Companion.serializer()
            is List<*> -> ListSerializer(resolveCollectionSerializer(value, module))
            is Array<*> -> value.firstOrNull()?.let { resolveSerializerFor(it, module) }
                ?: ListSerializer(String.serializer())
            is Set<*> -> SetSerializer(resolveCollectionSerializer(value, module))
            is Map<*, *> -> MapSerializer(
                resolveCollectionSerializer(value.keys, module),
                resolveCollectionSerializer(value.values, module)
            )
            else -> {
                // a serializer registered in the module comes before the class's own one
                val byContext = module.getContextual(value!!::class)
                byContext ?: value::class.serializer()
            }
        } as KSerializer<Any>

    /**
     * Example: for listOf("a", null), "a" resolves to the String serializer, a null is found, and
     * the nullable form is returned. For listOf(1, "a") there are two serial names, so check
     * throws IllegalStateException. An empty or all-null collection falls back to the String
     * serializer.
     */
    @Suppress("UNCHECKED_CAST")
    private fun resolveCollectionSerializer(collection: Collection<*>, module: SerializersModule): KSerializer<*> {
        val elementSerializers = collection.filterNotNull().map { resolveSerializerFor(it, module) }
        val distinct = elementSerializers.distinctBy { it.descriptor.serialName }
        check(distinct.size <= 1) {
            "Serializing collections of different element types is not yet supported. " +
                "Selected serializers: ${distinct.map { it.descriptor.serialName }}"
        }
        val base = distinct.firstOrNull() ?: String.serializer()
        return when {
            base.descriptor.isNullable -> base
            (collection as? Collection<*>)?.all { it != null } == true -> base
            else -> (base as KSerializer<Any>).nullable
        }
    }
}

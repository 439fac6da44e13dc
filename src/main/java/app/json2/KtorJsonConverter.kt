/*
 * Converts Ktor client request and response bodies between Kotlin objects and JSON text with one
 * kotlinx Json instance. For outgoing objects, toJsonString asks SerializerResolver for a
 * serializer based on the value's runtime contents. Incoming bodies are read whole as text and
 * decoded with a serializer chosen from the expected TypeInfo.
 */
package app.json2

import io.ktor.client.features.json.JsonSerializer
import io.ktor.http.ContentType
import io.ktor.http.content.OutgoingContent
import io.ktor.http.content.TextContent
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.core.Input
import io.ktor.utils.io.core.readText
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
class KtorJsonConverter(
    private val json: Json = lenientJson,
) : JsonSerializer {

    override fun write(data: Any, contentType: ContentType): OutgoingContent =
        TextContent(toJsonString(data), contentType)

    override fun read(type: TypeInfo, body: Input): Any {
        val content: String = body.readText()

        // ① 1st try registered context serializer
        @Suppress("UNCHECKED_CAST")
        val contextSerializer = json.serializersModule.getContextual(type.type) as? KSerializer<Any>
            // ② 2nd try serializer for the Kotlin type
            ?: (type.kotlinType?.let { serializer(it) }
            // ③ 3rd fallback serializer of the class
                ?: type.type.serializer())

        // A JSON null body decodes to null, and the !! then throws NullPointerException, since
        // read must return a non-null value.
        val result = json.decodeFromString(contextSerializer, content)
        return result!!
    }

    fun toJsonString(data: Any): String =
        json.encodeToString(SerializerResolver.resolveSerializer(data, json.serializersModule), data)

    companion object {
        @OptIn(ExperimentalSerializationApi::class)
        private val defaultJson = Json {
            isLenient = false
            ignoreUnknownKeys = false
            allowSpecialFloatingPointValues = true
            useArrayPolymorphism = false
        }

        // Unknown keys make decoding fail, and NaN and Infinity are accepted when reading and
        // written when encoding. This instance is the constructor's default.
        @OptIn(ExperimentalSerializationApi::class)
        private val lenientJson = Json {
            isLenient = false
            ignoreUnknownKeys = false
            allowSpecialFloatingPointValues = true
            useArrayPolymorphism = false
        }
    }
}

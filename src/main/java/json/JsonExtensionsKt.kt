/*
 * Key lookups that give null when absent; jsonString returns a primitive's text content.
 */
package json

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

fun Map<String, String?>.mapValue(key: String): String? = get(key)

fun JsonObject.jsonString(key: String): String? = this[key]?.jsonPrimitive?.content

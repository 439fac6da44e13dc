/*
 * Holds one call sign with its cids and Amazon id, plus Gson adapters that read and write it as a
 * flat JSON object. The ids travel in that object as one semicolon-separated string. The
 * Deserializer and Serializer use the same three keys from jsonkeys.
 */
package com.lanvonex.core.alexa.model.zapi

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import jsonkeys.JSON_KEY_AMAZON_ID
import jsonkeys.JSON_KEY_CALLSIGN
import jsonkeys.JSON_KEY_CIDS

data class CallsignMapping(
    val callSign: String,
    val cids: List<String>,
    val amazonCombeeId: String
) {
    class Deserializer : JsonDeserializer<CallsignMapping> {
        @Throws(JsonParseException::class)
        override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): CallsignMapping? {
            // A null element returns null. So does a missing call sign, Amazon id or cids key,
            // which means an incomplete entry yields null instead of a partial object.
            return json?.asJsonObject?.let {
                val callSign = it[JSON_KEY_CALLSIGN]?.asString ?: return null
                val amazonCombeeId = it[JSON_KEY_AMAZON_ID]?.asString ?: return null
                // For example, "a;b" becomes ["a", "b"], and an empty string becomes a list
                // holding one empty id.
                val cids = it[JSON_KEY_CIDS]?.asString?.split(";") ?: return null

                CallsignMapping(callSign, cids, amazonCombeeId)
            }
        }
    }

    class Serializer : JsonSerializer<CallsignMapping> {
        override fun serialize(src: CallsignMapping, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            val jsonObject = JsonObject()
            jsonObject.add(JSON_KEY_CALLSIGN, JsonPrimitive(src.callSign))
            // Joins with the same separator the Deserializer splits on, so ["a", "b"] is written
            // as "a;b" and reads back unchanged.
            jsonObject.add(JSON_KEY_CIDS, JsonPrimitive(src.cids.joinToString(";")))
            jsonObject.add(JSON_KEY_AMAZON_ID, JsonPrimitive(src.amazonCombeeId))

            return jsonObject
        }
    }
}

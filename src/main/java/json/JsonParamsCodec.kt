/*
 * Converts a flat string map to JSON text and back for analytics params, using the Json instance
 * it is constructed with. encodeParams keeps every entry it is given, but decodeParams returns
 * exactly 36 fixed keys named by the Keys extensions, so a round trip drops any other key and
 * gives null for listed keys that were absent.
 */
package json

import analytics.Keys
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

/**
 * Wraps serialization/deserialization of params.
 */
class JsonParamsCodec(private val json: Json) {

    /**
     * Serialize the [params] map into a json [String].
     */
    fun encodeParams(params: Map<String, String>): String {
        // Every value becomes a JSON string, even numeric text: an ad count of 3 is written as
        // "ad_count":"3", which lets jsonString read it back as a primitive.
        val map = params.mapValues { JsonPrimitive(it.value) }
        return json.encodeToString(JsonObject(map))
    }

    /**
     * Deserialize the [jsonStr] string back into a map.
     */
    fun decodeParams(jsonStr: String): Map<String, String?> {
        // Malformed text makes parseToJsonElement throw, and a top level that is not an object,
        // such as [], makes jsonObject throw IllegalArgumentException.
        val jsonObject = json.parseToJsonElement(jsonStr).jsonObject

        return with(Keys) {
            // mapOf keeps this order. For example, {"program_id":"7","foo":"x"} decodes to
            // program_id mapped to 7 and the other 35 keys mapped to null, with foo gone. A JSON
            // null value reads as the text null, since the content of JsonNull is that string.
            mapOf(
                programId to jsonObject.jsonString(programId),
                channelId to jsonObject.jsonString(channelId),
                videoToken to jsonObject.jsonString(videoToken),
                userInteraction to jsonObject.jsonString(userInteraction),
                pageName to jsonObject.jsonString(pageName),
                mode to jsonObject.jsonString(mode),
                contentCategory to jsonObject.jsonString(contentCategory),
                csid to jsonObject.jsonString(csid),
                contentIndex to jsonObject.jsonString(contentIndex),
                categoryContents to jsonObject.jsonString(categoryContents),
                messageCode to jsonObject.jsonString(messageCode),
                language to jsonObject.jsonString(language),
                loginMethod to jsonObject.jsonString(loginMethod),
                loginSuccess to jsonObject.jsonString(loginSuccess),
                loginErrorCode to jsonObject.jsonString(loginErrorCode),
                pinSuccess to jsonObject.jsonString(pinSuccess),
                pinError to jsonObject.jsonString(pinError),
                hbbtvState to jsonObject.jsonString(hbbtvState),
                operatingType to jsonObject.jsonString(operatingType),
                betweenMarkersBc to jsonObject.jsonString(betweenMarkersBc),
                adId to jsonObject.jsonString(adId),
                adType to jsonObject.jsonString(adType),
                adRequestLength to jsonObject.jsonString(adRequestLength),
                adCount to jsonObject.jsonString(adCount),
                adResponseLength to jsonObject.jsonString(adResponseLength),
                responseError to jsonObject.jsonString(responseError),
                assetLength to jsonObject.jsonString(assetLength),
                adIndex to jsonObject.jsonString(adIndex),
                audioOption to jsonObject.jsonString(audioOption),
                subtitleOption to jsonObject.jsonString(subtitleOption),
                appName to jsonObject.jsonString(appName),
                content to jsonObject.jsonString(content),
                confirmationResponse to jsonObject.jsonString(confirmationResponse),
                interactionType to jsonObject.jsonString(interactionType),
                contentIdArray to jsonObject.jsonString(contentIdArray),
                contentIdTypeArray to jsonObject.jsonString(contentIdTypeArray)
            )
        }
    }
}

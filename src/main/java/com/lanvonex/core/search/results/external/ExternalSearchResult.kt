/*
 * Wraps one external search hit and supplies a Gson deserializer that fills it only when the hit's
 * result_type equals the serialized external content type. Any other type gives a wrapper with
 * null content, which the repository then drops with mapNotNull.
 */
package com.lanvonex.core.search.results.external

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.lanvonex.core.component.external.ExternalContent
import com.lanvonex.core.model.TeasableType
import java.lang.reflect.Type

class ExternalSearchResult(val content: ExternalContent?) {

    class Deserializer : JsonDeserializer<ExternalSearchResult> {

        override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext): ExternalSearchResult {
            val resultType = json?.asJsonObject?.get("result_type")?.asString
            var content: ExternalContent? = null
            if (resultType == TeasableType.EXTERNAL_CONTENT.serialized) {
                content = context.deserialize(json?.asJsonObject?.get("result"), ExternalContent::class.java)
            }
            return ExternalSearchResult(content)
        }
    }
}

package com.lanvonex.core.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.lanvonex.core.component.external.ExternalApp
import com.lanvonex.core.component.external.ExternalContent
import com.lanvonex.core.model.programinfo.ProgramInfoResponse
import java.lang.reflect.Type

/**
 * One teaser of a teaser collection. [teasable] is what it stands for, of the class that fits
 * [teasableType] (a program, a series, a VOD movie, ...), or null for types that carry nothing.
 */
@JsonAdapter(Teaser.Deserializer::class)
data class Teaser(
    @SerializedName("teasable_type")
    val teasableType: TeasableType,
    @SerializedName("image_token")
    val imageToken: String?,
    @SerializedName("teasable_id")
    val teasableId: String?,
    @SerializedName("cid")
    val cid: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("teasable")
    val teasable: Any?,
    @SerializedName("season_id")
    val prisaNiaId: String?,
) {
    /** The program of a TV broadcast teaser, null for every other teaser. */
    val programBaseInfo: ProgramBaseInfo?
        get() = (teasable as? ProgramInfoResponse)?.toProgramInfo()

    /**
     * Reads the teasable with the class of its type; everything else is read as named above.
     */
    class Deserializer : JsonDeserializer<Teaser> {
        override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): Teaser {
            val jsonObject = json.asJsonObject
            fun string(name: String): String? = jsonObject.get(name)?.takeUnless { it.isJsonNull }?.asString
            val teasableType = TeasableType.find(string("teasable_type"))
            val teasableJson = jsonObject.get("teasable")?.takeUnless { it.isJsonNull }
            val teasable: Any? = teasableJson?.let { element ->
                teasableClass(teasableType)?.let { context.deserialize<Any>(element, it) }
            }
            return Teaser(
                teasableType,
                string("image_token"),
                string("teasable_id"),
                string("cid"),
                string("title"),
                string("text"),
                teasable,
                string("season_id"),
            )
        }

        private fun teasableClass(type: TeasableType): Class<*>? = when (type) {
            TeasableType.TV_BROADCAST -> ProgramInfoResponse::class.java
            TeasableType.TV_SERIES -> SeriesTeasable::class.java
            TeasableType.VOD_MOVIE -> VodMovie::class.java
            TeasableType.VOD_SERIES -> VodSeries::class.java
            TeasableType.VOD_EPISODE -> VodEpisode::class.java
            TeasableType.EXTERNAL_APP -> ExternalApp::class.java
            TeasableType.EXTERNAL_CONTENT -> ExternalContent::class.java
            else -> null
        }
    }
}

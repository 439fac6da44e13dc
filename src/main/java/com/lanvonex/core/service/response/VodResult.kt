/*
 * The JsonAdapter annotation makes Gson build every VodResult through the nested Deserializer,
 * which reads the teasable_type tag first and then lets the same Gson context turn the teasable
 * object into the model class that tag names.
 */
package com.lanvonex.core.service.response

import android.os.Parcelable
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodSeries
import java.lang.reflect.Type

/**
 * One VOD search hit: a movie or a series, read as the type its teasable_type names; other types
 * are kept without their content.
 */
@JsonAdapter(VodResult.Deserializer::class)
data class VodResult(
    val id: String,
    val teasableType: TeasableType,
    val parcelable: Parcelable?
) {
    class Deserializer : JsonDeserializer<VodResult> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): VodResult {
            val result = json.asJsonObject
            // A missing tag reaches find as null through the safe call instead of throwing.
            val teasableType = TeasableType.find(result.get("teasable_type")?.asString)
            val teasable = result.get("teasable")
            val parcelable: Parcelable? = when (teasableType) {
                TeasableType.VOD_MOVIE -> context.deserialize<VodMovie>(teasable, VodMovie::class.java)
                TeasableType.VOD_SERIES -> context.deserialize<VodSeries>(teasable, VodSeries::class.java)
                else -> null
            }
            // The id is required: without it get returns null and asString throws, failing the
            // whole result.
            return VodResult(result.get("id").asString, teasableType, parcelable)
        }
    }
}

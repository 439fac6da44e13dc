package com.lanvonex.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A season of a VOD series with its episodes and terms.
 */
@Parcelize
data class PrisaNia(
    @SerializedName("id") val id: String,
    @SerializedName("number") val number: Int,
    @SerializedName("title") val title: String?,
    @SerializedName("year") val year: Int?,
    @SerializedName("image_token") val imageToken: String?,
    @SerializedName("audio_languages") val audioLanguages: List<String>?,
    @SerializedName("subtitle_languages") val subtitleLanguages: List<String>?,
    @SerializedName("trailer_token") val trailerToken: String?,
    @SerializedName("review_rating") val reviewRating: Float?,
    @SerializedName("terms_catalog") val termsCatalog: List<TermsCatalog>?,
    @SerializedName("episodes") val episodes: List<VodEpisode>?
) : Parcelable

package com.lanvonex.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A VOD series, as GET zapi/vod/series/{id} sends it: its seasons, with the requested (or current)
 * season in full.
 */
@Parcelize
data class VodSeries(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String?,
    @SerializedName("original_title") val originalTitle: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("image_token") val imageToken: String?,
    @SerializedName("image_style") val imageStyle: ImageStyle?,
    @SerializedName("brand") val brand: VodBrand?,
    @SerializedName("credits") val credits: VodCredits?,
    @SerializedName("genres") val genres: List<String>?,
    @SerializedName("age_rating") val ageRating: String?,
    @SerializedName("ribbon") val ribbon: String?,
    @SerializedName("current_season") val currentSeason: PrisaNia?,
    @SerializedName("seasons") val seasons: List<PrisaNia>
) : Parcelable

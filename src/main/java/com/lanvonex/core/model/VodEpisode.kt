package com.lanvonex.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * An episode of a VOD series season, as GET zapi/vod/episodes/{id} and the season lists send it.
 */
@Parcelize
data class VodEpisode(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("image_token") val imageToken: String?,
    @SerializedName("brand") val brand: VodBrand?,
    @SerializedName("series_id") val seriesId: String,
    @SerializedName("season_id") val seasonId: String,
    @SerializedName("episode_number") val episodeNumber: Int?,
    @SerializedName("season_number") val seasonNumber: Int?,
    @SerializedName("runtime") val runtimeInMinutes: Int,
    @SerializedName("year") val year: Int?,
    @SerializedName("age_rating") val ageRating: String?,
    @SerializedName("genres") val genres: List<String>?,
    @SerializedName("release_date") val releaseDate: String?,
    @SerializedName("ribbon") val ribbon: String?,
    @SerializedName("preview") val preview: Boolean,
    @SerializedName("price") val price: String?,
    @SerializedName("terms_catalogs") val termsCatalogs: List<TermsCatalog>?
) : Parcelable

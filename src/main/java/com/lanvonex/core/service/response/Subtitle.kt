package com.lanvonex.core.service.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A side-loaded subtitle track of a watch response: where to fetch it, its format ("vtt",
 * "ttml", ...), its language and whether it is shown without being chosen.
 */
@Parcelize
data class Subtitle(
    @SerializedName("url") val url: String,
    @SerializedName("format") val format: String,
    @SerializedName("language") val language: String?,
    @SerializedName("forced") val forced: Boolean = false,
) : Parcelable

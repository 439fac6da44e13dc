package com.lanvonex.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One ad slot of a stream: its type ("preroll", "midroll", "pause", "bcff", ...) and where its VAST
 * document is.
 */
@Parcelize
data class AdInfo(
    @SerializedName("video_ad_type")
    val videoAdType: String,
    @SerializedName("vast_url")
    val vastUrl: String?,
    @SerializedName("cast_vast_url")
    val castVastUrl: String?,
    @SerializedName("max_duration")
    val maxDurationInSeconds: Int?,
    @SerializedName("offset")
    val offset: Int?,
    @SerializedName("has_channel_ad")
    val hasChannelAd: Boolean?
) : Parcelable

package com.lanvonex.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A stitched ad break of a stream schedule; times are stream positions in milliseconds. The
 * flags are player state: the break was played (it has ended), or its additional ad was played.
 */
@Parcelize
data class StreamAdBreaksInfo(
    @SerializedName("ad_break_start") val adBreakStart: Long?,
    @SerializedName("ad_break_end") val adBreakEnd: Long?,
    @SerializedName("promo_end") val promoEnd: Long?,
    val isPlayed: Boolean = false,
    val isAdditionalAdPlayed: Boolean = false
) : Parcelable

package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/**
 * What a TV series teaser points at: the series on a channel.
 */
data class SeriesTeasable(
    @SerializedName("cid")
    val cid: String?,
    @SerializedName("tv_series_id")
    val seriesId: Int?
)

package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/**
 * A series that is recorded as a whole on one channel.
 */
data class SeriesSummaryInfo(
    @SerializedName("id")
    val id: Int,
    @SerializedName("cid")
    val cid: String
)

package com.lanvonex.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The ad breaks of one part of a stream.
 */
@Parcelize
data class Schedule(
    @SerializedName("ad_breaks")
    val adBreaks: List<StreamAdBreaksInfo>
) : Parcelable

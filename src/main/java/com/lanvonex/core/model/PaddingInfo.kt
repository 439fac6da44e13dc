package com.lanvonex.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.joda.time.Duration

/**
 * The time a recording starts before and runs after its program, in seconds of the stream.
 */
@Parcelize
data class PaddingInfo(
    @SerializedName("pre")
    val preInPlaybackSeconds: Int,
    @SerializedName("post")
    val postInPlaybackSeconds: Int
) : Parcelable {
    @IgnoredOnParcel
    val pre: Duration get() = Duration.standardSeconds(preInPlaybackSeconds.toLong())

    @IgnoredOnParcel
    val post: Duration get() = Duration.standardSeconds(postInPlaybackSeconds.toLong())
}

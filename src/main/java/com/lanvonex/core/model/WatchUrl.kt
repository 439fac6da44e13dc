package com.lanvonex.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One stream URL of a watch response with its DRM license URL. Ordered by bitrate, so the
 * player can pick the lowest or the highest one.
 */
@Parcelize
data class WatchUrl(
    @SerializedName("url") val url: String?,
    @SerializedName("license_url") val licenseUrl: String?,
    @SerializedName("max_bitrate") val maxBitrate: Long
) : Parcelable, Comparable<WatchUrl> {

    override fun compareTo(other: WatchUrl): Int = maxBitrate.compareTo(other.maxBitrate)
}

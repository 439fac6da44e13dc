package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/**
 * The shape of a VOD poster.
 */
enum class ImageStyle {
    @SerializedName("portrait")
    PORTRAIT,
    @SerializedName("landscape")
    LANDSCAPE,
    UNKNOWN
}

package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/**
 * How a hub page element is laid out.
 */
enum class PageStyle {
    @SerializedName("carousel")
    CAROUSEL,
    @SerializedName("channel_carousel")
    CHANNEL_CAROUSEL,
    @SerializedName("marquee")
    MARQUEE,
    @SerializedName("tab_navigation")
    TAB_NAVIGATION
}

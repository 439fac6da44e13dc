package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/**
 * The kind of a hub page element that is not just a teaser collection.
 */
enum class ElementType {
    @SerializedName("installed_apps")
    INSTALLED_APPS,
    @SerializedName("live_player_header")
    LIVE_PLAYER_HEADER,
    @SerializedName("external_content_channels_api")
    EXTERNAL_CONTENT_CHANNELS_API
}

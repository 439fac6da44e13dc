package com.lanvonex.core.service.response

import com.google.gson.annotations.SerializedName
import com.lanvonex.core.model.MarkerInfo

/**
 * The channel details the player needs for ad handling: whether the channel belongs to the GT12
 * programme and how its ad markers are handled.
 */
data class ChannelDetailsResponseV4(
    @SerializedName("gt12bv") val isGt12BV: Boolean,
    @SerializedName("marker_handling") val markerHandlingInfo: MarkerInfo?,
)

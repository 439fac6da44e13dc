package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/**
 * How a channel's ad markers limit the player.
 */
data class MarkerInfo(
    @SerializedName("forward_seeking_needs_markers")
    val forwardSeekingNeedsMarkers: Boolean,
    @SerializedName("ad_break_skip_allowed")
    val adBreakSkipAllowed: Boolean,
    @SerializedName("ad_cues_allowed")
    val adCuesAllowed: Boolean
)

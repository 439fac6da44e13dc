package com.lanvonex.core.model.watchintent

import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.player.types.VodEpisodePlayableData
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.playbacksdk.media.StreamProperties
import kotlinx.parcelize.Parcelize

/**
 * see [VodEpisodeWatchIntent]; startPositionAfterPadding -1 resumes from the status position.
 * Given stream properties are used as they are instead of being resolved.
 */
@Parcelize
data class VodEpisodeWatchIntentParams @JvmOverloads constructor(
    val vodEpisodePlayableData: VodEpisodePlayableData,
    val vodStatus: VodStatus?,
    override val trackingObject: Tracking.TrackingObject?,
    val startPositionAfterPadding: Long,
    val isCastConnect: Boolean = false,
    val streamProperties: StreamProperties? = null
) : WatchIntentParams(trackingObject)

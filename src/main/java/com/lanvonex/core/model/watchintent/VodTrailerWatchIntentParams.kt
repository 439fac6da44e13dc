package com.lanvonex.core.model.watchintent

import com.lanvonex.core.model.VodTrailerInfo
import com.lanvonex.core.tracking.Tracking
import kotlinx.parcelize.Parcelize

/**
 * see [VodTrailerWatchIntent]; startPositionAfterPadding -1 starts the trailer at its beginning.
 */
@Parcelize
data class VodTrailerWatchIntentParams @JvmOverloads constructor(
    val vodTrailerInfo: VodTrailerInfo,
    override val trackingObject: Tracking.TrackingObject?,
    val startPositionAfterPadding: Long,
    val isCastConnect: Boolean = false
) : WatchIntentParams(trackingObject)

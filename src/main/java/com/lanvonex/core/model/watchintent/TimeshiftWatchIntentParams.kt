package com.lanvonex.core.model.watchintent

import com.lanvonex.core.tracking.Tracking
import kotlinx.parcelize.Parcelize

/**
 * see [TimeshiftWatchIntent]; startPositionInMs -1 means no explicit start position.
 */
@Parcelize
data class TimeshiftWatchIntentParams @JvmOverloads constructor(
    val cid: String,
    override val trackingObject: Tracking.TrackingObject?,
    val startPositionInMs: Long,
    val timeshiftRegisteredAtTimeInSecs: Int,
    val playWhenReady: Boolean,
    val isCastConnect: Boolean = false
) : WatchIntentParams(trackingObject)

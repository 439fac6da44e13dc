package com.lanvonex.core.model.watchintent

import com.lanvonex.core.player.PlayableStream
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.playbacksdk.media.StreamProperties
import io.reactivex.Single

/**
 * A validated request to watch something with resolved stream properties. [execute] makes the
 * watch call and builds the playable; [copyWithPin] repeats the request with a youth protection
 * PIN. trackingAction is the playback event tracked for the watch.
 */
abstract class WatchIntent(
    val streamProperties: StreamProperties,
    val isCasting: Boolean,
    val trackingAction: Tracking.TrackingObject?,
    val trackingObject: Tracking.TrackingObject?,
    val isCastConnect: Boolean = false
) {
    abstract val channelId: String?

    abstract val isContentZappable: Boolean

    abstract fun execute(): Single<PlayableStream>

    abstract fun copyWithPin(pin: String): WatchIntent

    /**
     * A cast receiver reports positions including the pre-padding: with a cast connection the
     * padding is taken off. Other positions are used as they are.
     */
    open fun getFixedStartPositionIfCastConnect(isCastConnect: Boolean, startPositionAfterPadding: Long, paddingTime: Long): Long =
        if (isCastConnect) startPositionAfterPadding - paddingTime else startPositionAfterPadding
}

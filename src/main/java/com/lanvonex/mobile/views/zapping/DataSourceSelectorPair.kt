package com.lanvonex.mobile.views.zapping

import com.lanvonex.core.player.PlayableStream as Playable
import zapping.datasources.ZappingItem
import app.watch.source.ReplaySource

/**
 * Holds the [StreamSelector]s of the local and the cast player and forwards changes of the playing stream to the
 * matching one.
 */
class DataSourceSelectorPair(
    val localPlayerDataSourceSelector: StreamSelector,
    val castPlayerDataSourceSelector: StreamSelector
) {
    /**
     * The muted flag of the playable is what picks the cast selector here; replay is detected by
     * the playable being a ReplaySource.
     */
    fun updateFromPlayable(currentStream: ZappingItem, playable: Playable) {
        updateSelector(currentStream, playable.isMuted, playable.isLive, playable is ReplaySource)
    }

    /**
     * Informs a [StreamSelector] about a change in the current playing stream.
     */
    fun updateSelector(currentStream: ZappingItem, isCast: Boolean, isLive: Boolean, isReplay: Boolean) {
        (if (isCast) castPlayerDataSourceSelector else localPlayerDataSourceSelector)
            .updateStream(isLive, currentStream, isReplay)
    }
}

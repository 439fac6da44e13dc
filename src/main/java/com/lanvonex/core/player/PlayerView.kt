package com.lanvonex.core.player

import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.network_util.exceptions.ZapiException

/**
 * Callbacks from the player to its view for state changes, errors and stream readiness.
 */
interface PlayerView {

    fun isPlaying(): Boolean

    fun onBuffering()

    fun onCompleted()

    fun onZapiError(e: ZapiException)

    fun onStopped()

    fun onPaused()

    fun attachPlayerView()

    fun showMessage()

    fun showWatchIntent()

    fun setPlayWhenReady(ready: Boolean)

    fun onPlayableChanged(playable: PlayableStream)

    fun onLatencyReported(latency: PlayerUtils)

    fun onStreamReady(seriesId: String, seasonId: String, episodeId: String?)

    fun showError(title: String, message: String?)

    /**
     * Plays the intent once the user has confirmed leaving the current stream, where that is asked.
     */
    fun playWatchIntent(watchIntentParams: WatchIntentParams)
}

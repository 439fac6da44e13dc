/*
 * Builds a fresh PlayerState from the given params and attaches it to a replay or recording source
 * through withPlayerState. Any other playable comes back unchanged. isPlaying is the only value
 * taken from the playable's current state. The other params map field by field, with some names
 * crossing: isLive feeds isMuted, isAdPlaying feeds isLive, pauseAdUrl feeds title and
 * isFastForwardEnabledFlag feeds isAdShown.
 */
package com.lanvonex.core.views.ads

import app.watch.source.RecordingSource
import app.watch.source.ReplaySource
import com.lanvonex.core.player.PlayableStream
import com.lanvonex.core.views.PauseAd
import com.lanvonex.core.views.PlayerState

/** This class manages the playable state by creating a new PlayerState used in case we need to update it. */
class PlayableStateUpdater {

    /**
     * The replay and recording branches build the same PlayerState and differ only in the source
     * type that withPlayerState is called on.
     */
    fun update(params: UpdateParams): UpdateResult {
        var updatedPlayable = params.playable

        when (val playable = params.playable) {
            is ReplaySource -> {
                updatedPlayable = playable.withPlayerState(
                    PlayerState(
                        isPlaying = playable.gt12State.isPlaying,
                        isFastForwardEnabled = params.isFastForwardEnabled,
                        isMuted = params.isLive,
                        isLive = params.isAdPlaying,
                        title = params.pauseAdUrl,
                        pauseAd = params.pauseAd,
                        isAdShown = params.isFastForwardEnabledFlag,
                    ),
                )
            }

            is RecordingSource -> {
                updatedPlayable = playable.withPlayerState(
                    PlayerState(
                        isPlaying = playable.gt12State.isPlaying,
                        isFastForwardEnabled = params.isFastForwardEnabled,
                        isMuted = params.isLive,
                        isLive = params.isAdPlaying,
                        title = params.pauseAdUrl,
                        pauseAd = params.pauseAd,
                        isAdShown = params.isFastForwardEnabledFlag,
                    ),

                )
            }
        }
        // For other playable types, updatedPlayable still holds the incoming playable.
        return UpdateResult(updatedPlayable)
    }

    /**
     * Every field except playable goes into the new PlayerState.
     */
    class UpdateParams(
        val playable: PlayableStream,
        val isFastForwardEnabled: FastForwardState,
        val isLive: Boolean,
        val isAdPlaying: Boolean,
        val pauseAdUrl: String?,
        val pauseAd: PauseAd,
        val isFastForwardEnabledFlag: Boolean,
    )

    class UpdateResult(val playable: PlayableStream)
}

package com.lanvonex.core.views.ads

import com.lanvonex.core.player.PlayableStream
import app.watch.source.RecordingSource
import app.watch.source.ReplaySource

/**
 * Maps the stream's forward seeking flag to a [FastForwardState].
 * GT12 playables (RecordingSource or ReplaySource) shall call GetIsFastForwardEnabledUseCase instead.
 */
fun PlayableStream.getFastForwardEnabled(): FastForwardState {
    // This fails fast for these two source types, which take their state from
    // playerState.fastForward in FastForwardChecker.
    if (this is ReplaySource || this is RecordingSource) {
        throw IllegalAccessException("getFastForwardEnabled() should not be called on GT12 Playables, use GetIsFastForwardEnabledUseCase instead")
    }

    // An allowed flag maps to Blocked and a disallowed flag maps to Unknown, which matches the
    // Unknown-first order in GetIsFastForwardEnabledUseCase.
    return if (streamInfo.isForwardSeekingAllowed) FastForwardState.Blocked else FastForwardState.Unknown
}

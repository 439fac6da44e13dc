/*
 * Decides whether a fast-forward seek may go ahead and returns either an allowed result or an
 * error that tells whether the stream has ad markers. check gates first on start-over replay or
 * recording streams. It then allows the seek if the gt12State rule, an active ad break or an
 * active pause ad permits it.
 */
package com.lanvonex.core.views.ads

import com.lanvonex.core.player.PlayableStream
import com.lanvonex.core.views.AdError
import app.watch.source.RecordingSource
import app.watch.source.ReplaySource

class FastForwardChecker {

    sealed class FastForwardResult {
        object FastForwardAllowed : FastForwardResult()
        class FastForwardError(val errorMessage: AdError) : FastForwardResult()
    }

    class CheckParams(
        val playable: PlayableStream,
        val adBreakActive: Boolean,
        val pauseAdActive: Boolean,
        val adsAllowed: Boolean
    )

    /**
     * The result is used directly as the allowed flag: Blocked gives true, Unknown gives false,
     * and Allowed gives true only when adsAllowed is false. For example, Allowed with adsAllowed
     * true gives false, so the seek falls through to the marker error.
     */
    private fun isForwardSeekingBlocked(value: FastForwardState, adsAllowed: Boolean) = when (value) {
        FastForwardState.Blocked -> true
        FastForwardState.Allowed -> !adsAllowed
        FastForwardState.Unknown -> false
    }

    /**
     * Replay and recording sources read isFastForwardEnabled from gt12State. Other streams use the
     * flag on streamInfo.
     */
    private fun isForwardSeekingAllowed(playable: PlayableStream, adsAllowed: Boolean): Boolean {
        return when (playable) {
            is ReplaySource -> isForwardSeekingBlocked(playable.gt12State.isFastForwardEnabled, adsAllowed)
            is RecordingSource -> isForwardSeekingBlocked(playable.gt12State.isFastForwardEnabled, adsAllowed)
            else -> playable.streamInfo.isForwardSeekingAllowed
        }
    }

    /**
     * A null receiver gives false. A stream only counts when it is start-over and is also a replay
     * or recording source.
     */
    private fun PlayableStream?.isGt12Playable(): Boolean {
        this ?: return false
        return this.isStartOver && (this is ReplaySource || this is RecordingSource)
    }

    fun check(params: CheckParams): FastForwardResult {
        // Every other stream is allowed at once, with no state or ad checks.
        if (!params.playable.isGt12Playable()) return FastForwardResult.FastForwardAllowed
        val ffworwardAllowed = isForwardSeekingAllowed(params.playable, params.adsAllowed)

        // An active ad break or pause ad allows the seek whatever the fast-forward state says.
        return if (ffworwardAllowed || params.adBreakActive || params.pauseAdActive) {
            FastForwardResult.FastForwardAllowed
        } else {
            // check if the provider has markers
            if (params.playable.streamInfo.scheduleList.isNullOrEmpty()) {
                // A null or empty schedule list counts as having no markers.
                FastForwardResult.FastForwardError(AdError.GT12_FASTFORWARD_WITHOUT_MARKERS_NOT_ALLOWED)
            } else {
                FastForwardResult.FastForwardError(AdError.GT12_FASTFORWARD_WITH_MARKERS_NOT_ALLOWED)
            }
        }
    }
}

package com.lanvonex.core.views.ads

import com.lanvonex.core.model.Schedule
import com.lanvonex.core.model.StreamAdBreaksInfo
import com.lanvonex.core.views.PlayerState

/**
 * Resolves the position to play and the fast forward state from the ad breaks that were not played yet.
 */
class AdBreakResolver2 {

    /**
     * Combined params used by [resolve].
     *
     * @param progressMillis the current progress / position to be played.
     * @param schedule we use the schedule to find the unplayed ad breaks up to the progress.
     * @param config holds the fast forward state and whether the user has been muted.
     * @param isLive indicates a live stream.
     */
    class ResolveParams(
        val progressMillis: Long,
        val schedule: List<Schedule>,
        val config: PlayerState?,
        val isLive: Boolean?
    )

    /**
     * This object captures the result of [AdBreakResolver2.resolve].
     */
    class ResolveResult(
        val position: Long,
        val isFastForwardEnabled: FastForwardState
    )

    fun resolve(params: ResolveParams): ResolveResult {

        val position = params.progressMillis
        val config = params.config
        val isLive = params.isLive

        var state = config?.isFastForwardEnabled ?: FastForwardState.Unknown

        // with fast forward blocked, ad breaks are only resolved for unmuted live streams
        val isFastForwardBlocked = (state == FastForwardState.Blocked)
        /**
         * Resolution is skipped only when fast forward is blocked and the stream is not live, or
         * is muted.
         */
        val shouldSkip = isFastForwardBlocked && (isLive != true || config?.isMuted == true)

        if (!shouldSkip) {
            val adBreaks = collectAdBreaks(params)
            if (adBreaks.isNotEmpty()) {
                val sortedList = adBreaks.sortedWith(AdBreakStartComparator())

                // An unmuted live stream that has to replay an ad break gets fast forward allowed.
                // Otherwise the incoming state is kept.
                state = if (isLive == true && config?.isMuted != true) {
                    FastForwardState.Allowed
                } else {
                    state
                }

                // The earliest unplayed break at or before the progress becomes the position. For
                // example, progress 90000 with unplayed breaks at 30000 and 60000 and one at
                // 120000 gives 30000.
                val offset = sortedList.firstOrNull()?.adBreakStart ?: -1
                return ResolveResult(offset, state)
            }
        }
        return ResolveResult(position, state)
    }

    private fun collectAdBreaks(params: ResolveParams): List<StreamAdBreaksInfo> {
        val schedules = params.schedule
        val result = mutableListOf<StreamAdBreaksInfo>()
        for (schedule in schedules) {
            result.addAll(
                schedule.adBreaks.filter { adBreak ->
                    val start = adBreak.adBreakStart
                    // Breaks without a start, already played breaks, or breaks after the progress
                    // are ignored. A break starting exactly at the progress is included.
                    !adBreak.isPlayed && start != null && params.progressMillis >= start
                }
            )
        }
        return result
    }

    private class AdBreakStartComparator : Comparator<StreamAdBreaksInfo> {
        override fun compare(o1: StreamAdBreaksInfo?, o2: StreamAdBreaksInfo?): Int {
            // compareValues orders a null start first, but nulls have already been filtered out.
            return compareValues(o1?.adBreakStart, o2?.adBreakStart)
        }
    }
}

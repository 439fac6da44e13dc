package com.lanvonex.core.views.ads

import com.lanvonex.core.model.Schedule
import com.lanvonex.core.model.StreamAdBreaksInfo
import com.lanvonex.core.player.PlayableStream
import com.lanvonex.core.views.PlayerState
import app.watch.source.RecordingSource
import app.watch.source.ReplaySource

/**
 * Marks the ad breaks of a playable as not played when its progress lies before the first ad break
 * (or it has none).
 */
class AdBreakScheduler {
    fun applyAdBreakSchedule(params: ScheduleParams) {
        val progressInMillis = params.progressMillis
        val schedules = params.playable.streamInfo.scheduleList ?: emptyList()

        // Nothing changes unless the progress lies at or before the earliest ad break, or there
        // are no breaks at all.
        if (!hasUpcomingAdBreak(progressInMillis, schedules)) return

        val originalSchedule = params.playable.streamInfo.scheduleList
        val copySchedule = originalSchedule?.map {
            // Ensure ad breaks are also copied, with their played flag reset
            it.copy(adBreaks = it.adBreaks.map { ad -> ad.copy(isPlayed = false) })
        }

        // hand the player state to recording and replay playables
        params.config?.let {
            (params.playable as? RecordingSource)?.gt12State = it
            (params.playable as? ReplaySource)?.gt12State = it
        }
        // The copies replace the list, so resetting isPlayed does not alter the previous schedule
        // instances.
        params.playable.streamInfo.scheduleList = copySchedule
    }

    private fun hasUpcomingAdBreak(progressInMillis: Long, scheduleList: List<Schedule>): Boolean {
        val adBreakList = mutableListOf<StreamAdBreaksInfo>().apply {
            scheduleList.forEach { schedule -> addAll(schedule.adBreaks) }
        }

        // Breaks without a start sort as Long.MAX_VALUE. An empty list means there are no breaks
        // and counts as upcoming.
        val nextAdBreak = adBreakList.minByOrNull { it.adBreakStart ?: Long.MAX_VALUE }
            ?: return true

        // If the earliest break still has no start, this returns false. A progress equal to the
        // start counts as upcoming.
        return nextAdBreak.adBreakStart?.let { progressInMillis <= it } == true
    }

    /**
     * Combined params used by [applyAdBreakSchedule]
     *
     * @param progressMillis the current progress / position to be played.
     * @param config the player state handed to recording and replay playables.
     */
    class ScheduleParams(
        val progressMillis: Long,
        val playable: PlayableStream,
        val config: PlayerState?
    )
}

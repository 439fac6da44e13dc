package com.lanvonex.core.views.ads

import com.lanvonex.core.model.Schedule
import com.lanvonex.core.model.StreamAdBreaksInfo
import com.lanvonex.core.player.PlayableStream

class AdBreakUpdater {

    /**
     * An end time equal to timeMs does not count as expired, and a null end never expires.
     */
    private fun isAdBreakExpired(adBreakInfo: StreamAdBreaksInfo?, timeMs: Long): Boolean {
        val adBreakEnd = adBreakInfo?.adBreakEnd
        return adBreakEnd != null && adBreakEnd < timeMs
    }

    class UpdateParams(
        val timeMs: Long,
        val playable: PlayableStream
    )

    /**
     * Mark Ad breaks as expired when they are finished.
     */
    fun markExpiredAdBreaks(
        params: UpdateParams
    ): Boolean {
        var contentChanged = false
        params.playable.streamInfo.apply {
            scheduleList = scheduleList?.map { schedule ->
                val newAdBreaks = schedule.adBreaks.map { adBreak ->
                    val isExpired = isAdBreakExpired(adBreak, params.timeMs)
                    // A break that has ended counts as played, and contentChanged only becomes true
                    // when a break is newly copied as played.
                    if (!adBreak.isPlayed && isExpired) {
                        adBreak.copy(isPlayed = isExpired).also {
                            contentChanged = true
                        }
                    } else {
                        adBreak
                    }
                }
                // Every schedule is copied even when none of its breaks changed, so scheduleList
                // is always replaced by a new list.
                schedule.copy(adBreaks = newAdBreaks)
            }
        }
        return contentChanged
    }
}

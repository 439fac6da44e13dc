/*
 * Finds the stitched ad break that contains a playhead, comparing in whole seconds. It flattens
 * the ad breaks of all schedules, keeps each break whose start-to-end second range holds the
 * playhead and returns the one with the earliest start.
 */
package com.lanvonex.core.views.ads

import com.lanvonex.core.model.Schedule
import com.lanvonex.core.model.StreamAdBreaksInfo

class FindCurrentPlayingAdBreakUseCase {

    fun findCurrentAdBreak(lastPlayheadPositionTimeMillis: Long, schedule: List<Schedule>): StreamAdBreaksInfo? {
        val adBreaks = ArrayList<StreamAdBreaksInfo>()
        for (item in schedule) {
            adBreaks.addAll(item.adBreaks)
        }
        return adBreaks
            .filter { adBreak ->
                val adBreakStartSeconds = adBreak.adBreakStart?.toLong()?.toSeconds()
                val lastPlayheadPositionSeconds = lastPlayheadPositionTimeMillis.toSeconds()
                // For example, start 10000 and promoEnd 40000 give seconds 10 to 40. A playhead of
                // 39999 ms is second 39 and matches, but 40000 does not. A break with no start
                // never matches.
                adBreakStartSeconds != null &&
                    lastPlayheadPositionSeconds >= adBreakStartSeconds &&
                    lastPlayheadPositionSeconds < getAdBreakEndSeconds(adBreak)
            }
            .sortedWith(compareBy { it.adBreakStart })
            .firstOrNull()
    }

    /**
     * Integer division truncates, so 1999 ms becomes second 1.
     */
    fun Long.toSeconds(): Long = this / 1000

    private fun getAdBreakEndSeconds(adBreak: StreamAdBreaksInfo): Long {
        val promoEndSeconds = adBreak.promoEnd?.toLong()?.toSeconds()
        return when {
            // A promoEnd of zero or less falls back to adBreakEnd. With neither set, the end is 0,
            // so no non-negative playhead matches.
            promoEndSeconds != null && promoEndSeconds > 0 -> promoEndSeconds
            else -> adBreak.adBreakEnd?.toLong()?.toSeconds() ?: 0L
        }
    }
}

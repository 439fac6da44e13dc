/*
 * Picks the ad break in effect at a playback time and tells whether a break has ended, comparing
 * all times in whole seconds. Breaks from every schedule are pooled, and any break already flagged
 * as played is ignored. That flag is the one AdBreakResolver sets, so a break is offered only
 * once.
 */
package com.lanvonex.core.views.ads

import com.lanvonex.core.model.Schedule
import com.lanvonex.core.model.StreamAdBreaksInfo

/**
 * Selects the active ad break from a schedule list at the current playback position.
 */
class AdBreakSelector {

    fun findActiveAdBreak(scheduleList: List<Schedule>, timeMillis: Long): StreamAdBreaksInfo? {
        val adBreaks = ArrayList<StreamAdBreaksInfo>()

        for (schedule in scheduleList) {
            adBreaks.addAll(schedule.adBreaks)
        }

        val filteredList = ArrayList<StreamAdBreaksInfo>()

        for (item in adBreaks) {
            val adBreakStart = item.adBreakStart?.toSeconds()
            val adBreakEnd = item.adBreakEnd?.toSeconds()
            val promoEnd = item.promoEnd?.toSeconds()
            val timeInSeconds = timeMillis.toSeconds()

            if (adBreakStart != null && timeInSeconds >= adBreakStart &&
                isInsideAdWindow(adBreakEnd, promoEnd, timeInSeconds) &&
                !item.isAdditionalAdPlayed
            ) {
                filteredList.add(item)
            }
        }

        // The earliest start wins, e.g. breaks starting at 50 s and 100 s that are both open at
        // 120 s give the 50 s one. Filtered items always have a start.
        val sortedAdBreak = filteredList.sortedWith(AdBreakStartComparator())

        return sortedAdBreak.firstOrNull()
    }

    fun isAdBreakOver(adBreak: StreamAdBreaksInfo?, timeMillis: Long): Boolean {
        val adBreakEnd = adBreak?.adBreakEnd?.toSeconds()
        val promoEnd = adBreak?.promoEnd?.toSeconds()
        val timeInSeconds = timeMillis.toSeconds()

        // Over as soon as either end is reached; a null break or one with no ends is never over.
        return (promoEnd != null && (timeInSeconds >= promoEnd)) ||
            (adBreakEnd != null && (timeInSeconds >= adBreakEnd))
    }

    private fun Long.toSeconds() = this / 1000

    /**
     * The break end takes precedence and is exclusive. The promo end is used only without a break
     * end and is inclusive. With neither, the break is never open.
     */
    private fun isInsideAdWindow(adBreakEnd: Long?, promoEnd: Long?, timeInSeconds: Long) =
        when {
            adBreakEnd != null -> timeInSeconds < adBreakEnd
            promoEnd != null -> timeInSeconds <= promoEnd
            else -> false
        }

    private class AdBreakStartComparator : Comparator<StreamAdBreaksInfo> {
        override fun compare(o1: StreamAdBreaksInfo?, o2: StreamAdBreaksInfo?): Int {
            return compareValues(o1?.adBreakStart, o2?.adBreakStart)
        }
    }
}

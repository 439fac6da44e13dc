package com.lanvonex.core.views.ads

import com.lanvonex.core.player.PlayableStream

/**
 * Replaces the schedules of a playable with copies, whose ad breaks are copied as well,
 * so later changes don't reach the original instances.
 */
class PlayableScheduleCopier {

    fun copySchedules(playable: PlayableStream) {
        // copy the schedules, so we do not modify the original ones.
        val originalSchedule = playable.streamInfo.scheduleList
        // A null schedule list stays null. Each schedule and its ad breaks become new instances.
        val copySchedule = originalSchedule?.map {
            // lets make sure the ad breaks are also copied
            it.copy(adBreaks = it.adBreaks.map { ad -> ad.copy(isAdditionalAdPlayed = false) })
        }

        playable.streamInfo.scheduleList = copySchedule
    }
}

package com.lanvonex.core.player.telemetry

import androidx.media3.common.Format
import androidx.media3.common.Tracks

object TelemetryUtil {

    /**
     * Returns the first selected track of the given type in group order, or null when none is
     * selected.
     */
    fun findSelectedFormat(trackType: Int, tracks: Tracks): Format? {
        for (g: Tracks.Group? in tracks.groups) {
            if (g!!.getType() == trackType) {
                for (trackIndex in 0..<g.length) {
                    if (g.isTrackSelected(trackIndex)) {
                        return g.getTrackFormat(trackIndex)
                    }
                }
            }
        }
        return null
    }

    // The scaled id and a random non-negative long, each as 16 upper-case hex digits, joined by a dash
    fun createTraceId(id: Long): String {
        // For example, id 1 scales to 1000000, which prints as 00000000000F4240 before the dash.
        return "%016X-%016X".format(id * 1000000, kotlin.random.Random.nextLong(0L, Long.MAX_VALUE))
    }
}

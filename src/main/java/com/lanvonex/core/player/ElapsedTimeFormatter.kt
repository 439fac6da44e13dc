/*
 * Formats elapsed seconds with two decimals, measured from this object's creation on the monotonic
 * elapsedRealtime clock.
 */
package com.lanvonex.core.player

import android.os.SystemClock
import androidx.media3.common.C.TIME_UNSET
import java.text.NumberFormat
import java.util.Locale

public class ElapsedTimeFormatter {
    private val startTimeMs: Long = SystemClock.elapsedRealtime()

    public fun elapsedTimeString(): String = formatTime(SystemClock.elapsedRealtime() - startTimeMs)

    /**
     * TIME_UNSET gives "?"; otherwise 1500 ms gives "1.50" and 125000 ms gives "125.00", with no
     * grouping.
     */
    public fun formatTime(timeMs: Long): String = if (timeMs == TIME_UNSET.toLong()) "?" else TIME_FORMAT.format((timeMs / 1000f).toDouble())

    public companion object {
        private val TIME_FORMAT = NumberFormat.getInstance(Locale.US).apply {
            minimumFractionDigits = 2
            maximumFractionDigits = 2
            isGroupingUsed = false
        }
    }
}

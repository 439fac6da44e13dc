/*
 * Turns millisecond playback values for a show, with padding before and after it, into display
 * text and progress-bar positions. Bar values are per-mille (0 to 1000) of the padded span of
 * pre-padding plus duration plus post-padding, and the text values are signed clock strings.
 */
package com.lanvonex.core.views

import java.util.Locale
import kotlin.math.abs

data class Progress(
    val showStartInMillis: Long,
    val showDurationInMillis: Long,
    val primaryProgressInMillis: Long,
    val secondaryProgressInMillis: Long,
    val prePaddingInMillis: Long,
    val postPaddingInMillis: Long,
    val timeshiftLeftEdgeInMillis: Long
) {
    /**
     * Time until the show proper starts; once primary progress passes the pre-padding the value
     * turns negative and gets a minus sign.
     */
    val timeshiftText: String get() = formatSignedTime(prePaddingInMillis - primaryProgressInMillis)
    val primaryPercent: Int get() = primaryProgressInMillis.toPercent()
    /**
     * Time left until the show ends; overrun past the end is negative and is shown with a plus
     * sign.
     */
    val secondaryText: String get() = formatSignedTimeWithPlus(showDurationInMillis + prePaddingInMillis - primaryProgressInMillis)
    val secondaryPercent: Int get() = secondaryProgressInMillis.toPercent()
    /**
     * Moves the left edge from absolute time onto the padded axis, which starts pre-padding before
     * the show start.
     */
    val timeshiftLeftEdgePercent: Int get() = (timeshiftLeftEdgeInMillis - showStartInMillis + prePaddingInMillis).toPercent()

    private fun formatSignedTime(millis: Long): String {
        // Rounds to whole seconds and drops the sign, e.g. -3725000 gives 3725, so h=1, m=2, s=5
        // and "-1:02:05"; 65000 gives "01:05".
        val delta = abs(Math.round(millis.toFloat() / 1000))
        val s = delta % 60
        val m = (delta / 60) % 60
        val h = delta / 3600
        val sign = if (millis >= 0) "" else "-"
        return if (h > 0) {
            String.format(Locale.getDefault(), sign + "%d:%02d:%02d", h, m, s)
        } else {
            String.format(Locale.getDefault(), sign + "%02d:%02d", m, s)
        }
    }

    private fun formatSignedTimeWithPlus(millis: Long): String {
        val delta = abs(Math.round(millis.toFloat() / 1000))
        val s = delta % 60
        val m = (delta / 60) % 60
        val h = delta / 3600
        val sign = if (millis >= 0) "" else "+"
        return if (h > 0) {
            String.format(Locale.getDefault(), sign + "%d:%02d:%02d", h, m, s)
        } else {
            String.format(Locale.getDefault(), sign + "%02d:%02d", m, s)
        }
    }

    /**
     * Negative input gives 0 and the top end is not clamped, e.g. with pre 60000, duration 3600000
     * and post 60000 the total is 3720000, so 1860000 gives 500.
     */
    private fun Long.toPercent(): Int {
        return if (this < 0) {
            0
        } else {
            ((this / ((prePaddingInMillis + showDurationInMillis + postPaddingInMillis).toDouble()) * 1000).toInt())
        }
    }
}

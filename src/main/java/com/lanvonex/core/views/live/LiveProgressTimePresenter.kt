/*
 * Writes the live interval's formatted start–end range to a text view on each live state change
 * and on each in-progress update tick. The text depends only on the interval and dateFormat, not
 * on the current time.
 */
package com.lanvonex.core.views.live

import app.media.ProgramDateFormatter
import app.media.ProgramDateFormatter.DateFormatStyle
import com.lanvonex.android.coremodule.util.SimpleTimer

/**
 * Shows the formatted time range of the live interval on the view.
 */
class LiveProgressTimePresenter(
    simpleTimer: SimpleTimer,
    private val dateFormatHelper: ProgramDateFormatter
        ) : AbstractLivePresenter<LiveTimeProgressView>(simpleTimer) {

        /**
         * Read on every format call, so a change shows from the next state change or tick.
         */
        var dateFormat: DateFormatStyle = DateFormatStyle.MINI

    override fun onLiveStateChanged(liveState: LiveState) {
        view?.setViewTimeProgress(formatRemainingTime())
    }

    override fun onLiveProgressUpdate() {
        view?.setViewTimeProgress(formatRemainingTime())
    }

    private fun formatRemainingTime(): String {
        // With no interval set, the view is cleared to an empty string.
        val startTimeMs = liveInterval?.startTimeMs ?: return ""
        val endTimeMs = liveInterval?.endTimeMs ?: return ""
        return dateFormatHelper.formatTimeRange(startTimeMs, endTimeMs, dateFormat)
    }
}

package com.lanvonex.core.model.rap

/**
 * A tracking URL of a non-linear ad, by the event it belongs to.
 */
sealed class AdTrackingEvent(open val url: String) {
    /** Called once the ad has been shown for [seconds]. */
    data class TimedDisplay(override val url: String, val seconds: Long) : AdTrackingEvent(url)

    /** Called when the ad is closed. */
    data class Closed(override val url: String) : AdTrackingEvent(url)

    /** An event this app does not report. */
    data class Unsupported(override val url: String) : AdTrackingEvent(url)
}

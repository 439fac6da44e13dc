package ztracker

import logging.ZTrackerLogger
import tracker.TrackerItem
import tracker.ZTracker

/**
 * Builds a ZTracker from a configuration block; it is off and silent unless the block says
 * otherwise.
 */
object ZTrackerFactory {

    fun build(configure: Builder.() -> Unit): ZTracker = Builder().apply(configure).build()

    class Builder {
        private var enabled = false
        private var logger: ZTrackerLogger = ZTrackerLogger.empty()
        val trackers: MutableSet<TrackerItem> = mutableSetOf()

        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }

        fun setZTrackerLogger(logger: ZTrackerLogger) {
            this.logger = logger
        }

        fun build(): ZTracker = ZTracker(enabled, logger, trackers.toSet())
    }
}

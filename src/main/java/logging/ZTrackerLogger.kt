package logging

import common.Logger

/**
 * Where the tracking library writes what it does.
 */
fun interface ZTrackerLogger {
    fun log(message: String)

    companion object {
        private const val TAG = "ZTracker"

        /**
         * Writes every message to the app log.
         */
        fun default(): ZTrackerLogger = ZTrackerLogger { message -> Logger.d(TAG, message) }

        /**
         * Drops every message.
         */
        fun empty(): ZTrackerLogger = ZTrackerLogger { }
    }
}

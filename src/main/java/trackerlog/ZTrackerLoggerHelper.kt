package trackerlog

import logging.ZTrackerLogger

/**
 * Builds the verbose tracking logger that the dev settings ask for.
 */
object ZTrackerLoggerHelper {
    fun create(loggers: ZTrackerLogger.Companion): ZTrackerLogger = loggers.default()
}

/*
 * Fans each log call out to every logger in the set, in the set's iteration order; an empty set
 * turns every call into a no-op.
 */
package com.lanvonex.android.coremodule.util

class CompositeLogger(private val loggers: Set<Logger>) {

    fun logMessage(message: String) {
        for (logger in loggers) {
            logger.logMessage(message)
        }
    }

    fun logError(message: String, throwable: Throwable) {
        for (logger in loggers) {
            logger.logError(message, throwable)
        }
    }

    fun logThrowable(throwable: Throwable) {
        for (logger in loggers) {
            logger.logThrowable(throwable)
        }
    }
}

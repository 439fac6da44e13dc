/*
 * Process-wide logging facade that forwards every call to a CompositeLogger; until setCrashManager
 * is called, all log calls are silently dropped.
 */
package com.lanvonex.android.coremodule.util

object AppLogger {

    private var crashManager: CompositeLogger? = null

    fun logMessage(message: String) {
        crashManager?.logMessage(message)
    }

    fun logError(message: String, throwable: Throwable) {
        crashManager?.logError(message, throwable)
    }

    fun logThrowable(throwable: Throwable) {
        crashManager?.logThrowable(throwable)
    }

    /**
     * Replaces any earlier logger; later calls go only to the new one.
     */
    fun setCrashManager(crashManager: CompositeLogger) {
        this.crashManager = crashManager
    }
}

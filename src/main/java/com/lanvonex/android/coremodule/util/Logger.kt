/*
 * Log sink in which logging plain messages is optional and ignored by default.
 */
package com.lanvonex.android.coremodule.util

interface Logger {
    fun logMessage(message: String) = Unit
    fun logError(message: String, throwable: Throwable)
    fun logThrowable(throwable: Throwable)
}

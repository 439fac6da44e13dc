package com.lanvonex.core.tracking

/**
 * Crash reporting backend: breadcrumb messages and recorded (non-fatal) exceptions.
 */
interface TrackingLogger {
    fun log(message: String)

    fun recordException(throwable: Throwable)
}

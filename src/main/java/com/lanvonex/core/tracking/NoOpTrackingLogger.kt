/*
 * Implements TrackingLogger as a singleton whose two methods ignore their arguments.
 */
package com.lanvonex.core.tracking

object NoOpTrackingLogger : TrackingLogger {

    override fun recordException(throwable: Throwable) {

    }

    override fun log(message: String) {

    }
}

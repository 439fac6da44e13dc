/*
 * Contract for sending one tracking event, reporting success or a failure that carries the cause
 * and the event that failed.
 */
package com.lanvonex.core.tracking.bridge.data

import event.TrackingEvent

interface BridgeTrackerRepository {
    sealed class SendResult {
        object Success : SendResult()
        class Failure(val reason: Exception, val failedEvent: TrackingEvent) : SendResult()
    }

    suspend fun sendTrackingEvent(event: TrackingEvent): SendResult
}

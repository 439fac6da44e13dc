/*
 * Keeps an optional target, category and label and, on flush, sends whatever is set as one action
 * event through TrackingDispatcher, then clears all three.
 */
package com.lanvonex.core.tracking

class PendingTracking(private val trackingHelper: TrackingDispatcher) {

    private var pendingCategory: Tracking.TrackingObject? = null
    private var pendingLabel: String? = null
    private var pendingObject: Tracking.TrackingObject? = null
    private fun hasPending(): Boolean {
        return pendingLabel != null || pendingCategory != null || pendingObject != null
    }

    fun flush() {
        if (hasPending()) {
            trackingHelper.trackAction(null, null, pendingObject, pendingCategory, pendingLabel)

            // Cleared even if a paused dispatcher dropped the event.
            pendingObject = null
            pendingCategory = null
            pendingLabel = null
        }
    }
}

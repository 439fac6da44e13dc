/*
 * Holds events that failed to send, in memory, for the tracker to retry. Only one active
 * PendingEvent is kept at a time. Other event types are added to the set, which drops equal
 * duplicates. Events with an empty uuid are held back from getPendingEvents until
 * assignUuidToEvents fills them in.
 */
package com.lanvonex.core.tracking.bridge

import event.TrackingEvent
import event.TrackingEventUpdater

class TrackingEventCache {
    private val events: MutableSet<TrackingEvent> = mutableSetOf()

    private fun addBridgeEventIfNone(event: TrackingEvent.PendingEvent) {
        // Since cleanUpEvent always returns false, the first stored PendingEvent stays active, and
        // every later one is dropped until the first is removed.
        if (findActiveBridgeEvent() == null) {
            events.add(event)
        }
    }

    private fun findActiveBridgeEvent(): TrackingEvent.PendingEvent? {
        return events.firstOrNull { event ->
            event is TrackingEvent.PendingEvent && !cleanUpEvent(event)
        } as? TrackingEvent.PendingEvent
    }

    private fun cleanUpEvent(event: TrackingEvent): Boolean {
        // Cleanup is not implemented; no event is considered outdated.
        event.context.timeInfo
        return false
    }

    /**
     * An empty uuid marks an event that was stored before any send had succeeded.
     */
    private fun hasUuid(event: TrackingEvent) = event.context.deviceInfo.uuid.isNotEmpty()

    fun getPendingEvents(): List<TrackingEvent> {
        // Returns a new list rather than the set, so callers may remove events while iterating it.
        return events
            .filter { hasUuid(it) }
            .filter { event ->
                if (event is TrackingEvent.PendingEvent)
                    !cleanUpEvent(event)
                else true
            }
    }

    fun storeEvent(event: TrackingEvent) {
        return if (event is TrackingEvent.PendingEvent) {
            addBridgeEventIfNone(event)
        } else {
            events.add(event)
            Unit
        }
    }

    /**
     * Removal matches by the set's equality, and the call returns whether the event was present.
     */
    fun removeEvent(event: TrackingEvent) = events.remove(event)

    /**
     * Only events with an empty uuid are passed to TrackingEventUpdater.assignUuid, so events that
     * already have a uuid keep it.
     */
    fun assignUuidToEvents(newUuid: String) {
        events
            .filter { !hasUuid(it) }
            .forEach { event ->
                TrackingEventUpdater.assignUuid(event, newUuid)
            }
    }
}

package tracker

import analytics.BaseEvent
import event.ZEvent
import logging.ZTrackerLogger

/**
 * Hands each tracked event to the trackers it names as destinations. A disabled ZTracker drops
 * every event; an enabled one initializes its trackers when it is created.
 */
class ZTracker(
    private val enabled: Boolean,
    private val logger: ZTrackerLogger,
    private val trackers: Set<TrackerItem>
) {

    init {
        if (enabled) {
            trackers.forEach { it.initialize() }
        }
    }

    fun track(event: BaseEvent) {
        if (!enabled) {
            logger.log("ZTracker[track] disabled, dropped ${event.name}")
            return
        }
        val zEvent = ZEvent(event.name, event.properties)
        trackers
            .filter { tracker -> event.destinations.any { it.isInstance(tracker) } }
            .filterIsInstance<EventTracker>()
            .forEach { tracker ->
                logger.log("ZTracker[track] ${event.name} to ${tracker::class.simpleName}")
                tracker.log(zEvent)
            }
    }

    fun trackEvent(event: BaseEvent) = track(event)
}

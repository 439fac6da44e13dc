package tracker

import event.ZEvent

/**
 * A tracker that takes events to store and send.
 */
interface EventTracker {
    fun log(zEvent: ZEvent)
}

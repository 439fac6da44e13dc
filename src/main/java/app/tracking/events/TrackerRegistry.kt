package app.tracking.events

import kotlin.reflect.KClass as ClassToken

/**
 * Registry for the trackers that events are sent to.
 * Both lists must be set before an event using them is created.
 */
object TrackerRegistry {
    /**
     * Reading either list while it is empty throws, so registration must come before any event is
     * built.
     */
    var adTrackers: List<ClassToken<*>> = emptyList()
        get() = if (field.isEmpty()) {
            throw RuntimeException("AD_ELVAVIA_TRACKER is used and not set")
        } else {
            // Returns a copy each time, so callers cannot change the stored list.
            field.toList()
        }
        private set

    var paTrackers: List<ClassToken<*>> = emptyList()
        get() = if (field.isEmpty()) {
            throw RuntimeException("PA_ELVAVIA_TRACKER is used and not set")
        } else {
            field.toList()
        }
        private set

    fun setAdTrackers(token: ClassToken<*>) {
        // Replaces any earlier registration instead of adding to it.
        adTrackers = listOf(token)
    }

    fun setPaTrackers(token: ClassToken<*>) {
        paTrackers = listOf(token)
    }
}

package tracker

/**
 * A tracker that ZTracker holds; it is initialized once, before it gets any event.
 */
interface TrackerItem {
    fun initialize()
}

package event

import java.util.UUID

/**
 * An event as the trackers store and send it: name and parameters.
 */
data class ZEvent(val eventName: String, val params: Map<String, String>) {
    /**
     * Unique per event object; not part of equality, so an empty event still equals [empty].
     */
    val eventId: String = UUID.randomUUID().toString()

    companion object {
        private val EMPTY = ZEvent("", emptyMap())

        /**
         * The event with no name and no parameters, which trackers neither store nor send.
         */
        fun empty(): ZEvent = EMPTY
    }
}

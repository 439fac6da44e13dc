package event

/**
 * An event as the trackers store and send it: name and parameters.
 */
data class ZEvent(val eventName: String, val params: Map<String, String>) {
    companion object {
        private val EMPTY = ZEvent("", emptyMap())

        /**
         * The event with no name and no parameters, which trackers neither store nor send.
         */
        fun empty(): ZEvent = EMPTY
    }
}

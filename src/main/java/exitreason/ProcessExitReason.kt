/*
 * Models a resolved process exit as a closed set of cases. TracedReason and DetailedReason carry
 * reason, description, trace and timestamp, and both format them the same way in describe. Unknown
 * and None carry nothing.
 */
package exitreason

sealed class ProcessExitReason {
    /**
     * Always empty, so describe on Unknown or None returns "".
     */
    private val message = ""
    open fun describe(): String = message

    /**
     * Every field has a default, so a bare TracedReason() describes empty texts and timestamp -1.
     */
    class TracedReason(
        private val reason: String = "",
        private val description: String = "",
        private val stackTrace: String = "",
        private val timestamp: Long = -1L
    ) : ProcessExitReason() {
        override fun describe() =
            "reason = $reason - description = $description - stacktrace: $stackTrace, timestamp: $timestamp"
    }

    class DetailedReason(
        private val reason: String = "",
        private val description: String = "",
        private val stackTrace: String = "",
        private val timestamp: Long = -1L
    ) : ProcessExitReason() {
        override fun describe() =
            "reason = $reason - description = $description - stacktrace: $stackTrace, timestamp: $timestamp"
    }

    object Unknown : ProcessExitReason()
    object None : ProcessExitReason()
}

/*
 * Maps a recorder status string to a scheduling error by exact, case-sensitive match against each
 * constant's string.
 */
package localrecording

enum class SchedulingError(val recorderStatus: String) {
    RECORDER_FULL("full"),

    RECORDER_STALE("stale"),

    RECORDER_OVERSCHEDULED("overscheduled"),

    RECORDER_OFFLINE("offline"),

    CONCURRENT_RECORDING(""),

    NOT_SCHEDULING_ERROR("");

    companion object {
        /**
         * For example, "offline" gives RECORDER_OFFLINE, while "Offline", "busy", null or blank
         * input give NOT_SCHEDULING_ERROR.
         */
        fun fromValue(recorderStatus: String?): SchedulingError {
            return if (recorderStatus.isNullOrBlank())
                NOT_SCHEDULING_ERROR
            else
                values().firstOrNull { it.recorderStatus == recorderStatus }
                    ?: NOT_SCHEDULING_ERROR
        }
    }
}

package localrecording

/**
 * Pairs a program with the recorder it is recorded on, both identified by Long ids.
 */
interface ProgramRecordingInfo {

    fun getProgramId(): Long

    fun getRecorderId(): Long
}

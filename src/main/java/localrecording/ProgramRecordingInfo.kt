package localrecording

/**
 * A program recorded on a local recorder: the recorder's recording id, the program and its
 * channel, and the scheduled times in epoch milliseconds.
 */
interface ProgramRecordingInfo {

    val programId: Long

    val remoteRecordingId: Long

    val cid: String

    val scheduledStartMs: Long

    val scheduledEndMs: Long
}

/*
 * Holds the two nullable recording ids and the title for cancelling a recording, and can copy them
 * directly from a program teaser.
 */
package app.teaser.action

import teaser.ProgramTeaser

data class CancelRecordingData(
    val recordingId: Long?,
    val remoteRecordingId: Long?,
    val title: String,
) {
    constructor(programTeaser: ProgramTeaser) : this(
        programTeaser.recordingId,
        programTeaser.remoteRecordingId,
        programTeaser.title
    )
}

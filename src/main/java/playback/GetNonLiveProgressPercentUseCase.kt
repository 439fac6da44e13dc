package playback

import app.media.ProgramAvailabilityChecker
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.RecordingInfo
import factory.Channel2
import localrecording.ProgramRecordingInfo
import progress.ProgramProgress

/**
 * The watched share (0 to 1) of a program that is not on air: the saved progress measured against
 * the program, else its cloud recording, else the scheduled times of its local recording. Null
 * without a saved progress or while the program airs (the live position is shown then).
 */
class GetNonLiveProgressPercentUseCase(private val programInfoHelper: ProgramAvailabilityChecker) {

    // The channel does not change the share; it is passed along with the program it airs on.
    fun execute(
        progress: ProgramProgress?,
        programInfo: ProgramInfo?,
        recordingInfo: RecordingInfo?,
        localRecording: ProgramRecordingInfo?,
        channel: Channel2?
    ): Float? {
        if (progress == null || programInfoHelper.isAiredNow(programInfo)) return null
        val program: ProgramBaseInfo? = programInfo ?: recordingInfo
        if (program != null) return progress.getProgress(program)
        val recording = localRecording ?: return null
        val duration = recording.scheduledEndMs - recording.scheduledStartMs
        if (duration <= 0) return 0f
        return ((progress.positionInMs - recording.scheduledStartMs).toFloat() / duration).coerceIn(0f, 1f)
    }
}

package playback

import app.media.ProgramAvailabilityChecker
import com.lanvonex.core.contentaggregation.AggregatedContent
import com.lanvonex.core.contentaggregation.AggregatedContent.Availability.Available
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.RecordingInfo
import factory.Channel2
import fc.PlaybackOptions
import localrecording.ProgramRecordingInfo
import progress.ProgramProgress

/**
 * The watch buttons of a program's detail screen: what keeps it from playing (null while live,
 * replay, a recording or connected content plays it, or while it is still to come), whether the
 * series button shows, and whether the reminder is set (a recording scheduled for a program still
 * to come).
 */
class GetWatchButtonsStateUseCase(private val programInfoHelper: ProgramAvailabilityChecker) {

    data class WatchButtonsState(
        val playbackOptions: PlaybackOptions?,
        val seriesButtonVisible: Boolean,
        val reminderChecked: Boolean
    )

    // A saved progress only tells where playback resumes, not whether it can start.
    fun execute(
        programInfo: ProgramInfo?,
        recordingInfo: RecordingInfo?,
        channel: Channel2?,
        localRecording: ProgramRecordingInfo?,
        aggregatedContent: List<AggregatedContent>,
        progress: ProgramProgress?
    ): WatchButtonsState {
        val upcoming = programInfoHelper.isUpcoming(programInfo ?: recordingInfo)
        val playable = (channel != null && programInfoHelper.isWatchable(programInfo))
                || programInfoHelper.isReplayable(channel, programInfo)
                || (recordingInfo != null && programInfoHelper.hasRecordingStarted(recordingInfo))
                || localRecording != null
                || aggregatedContent.any { it.availability is Available }
        // Recording series data is used only when there is no program at all.
        val isSeries = if (programInfo == null) {
            recordingInfo != null && recordingInfo.seriesId > 0
        } else {
            programInfo.seriesId > 0
        }
        return WatchButtonsState(
            playbackOptions = if (playable || upcoming) null else PlaybackOptions.Unavailable,
            seriesButtonVisible = isSeries,
            reminderChecked = upcoming && recordingInfo != null
        )
    }
}

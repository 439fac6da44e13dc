/*
 * Builds a ProgramTeaser for a recording stored on the device from a backend Teaser whose teasable
 * is an OfflineLocalRecording. Titles, times, progress and recording parameters come from the
 * recording; the channel is used only for the recording parameters. Tapping the card opens
 * programme details, and the button plays the recording as catch-up.
 */
package teaser.factory

import app.media.ImageSize
import app.media.ImageUrlBuilder
import app.teaser.action.OpenProgramDetails
import app.teaser.action.PlayCatchup
import com.lanvonex.core.component.hub.teaser.collection.IsRecordingPlaying
import com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording
import com.lanvonex.core.model.Teaser
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.views.live.LiveInterval
import factory.Channel2
import localrecording.ProgramRecordingInfo
import progress.ProgramProgress
import recording.RecordingParams
import recording.usecase.IsSeriesRecordingActive
import teaser.ProgramTeaser
import teaserstate.ActionsState

/**
 * Builds the teaser of a recording kept on the device; it plays the recording, and a tap on the
 * card opens the programme's details.
 */
internal class LocalRecordingTeaserModelFactory(private val imageUrlBuilder: ImageUrlBuilder) {

    /**
     * The recording must be an OfflineLocalRecording. Channel logo, series, live thumbnail and
     * recordability are left empty or false because a stored recording does not carry them.
     */
    @Suppress("UNUSED_PARAMETER")
    fun buildLocalRecordingTeaser(
        teaser: Teaser,
        channel: Channel2?,
        isRecordingPlaying: IsRecordingPlaying?,
        isSeriesRecordingScheduled: IsSeriesRecordingActive?,
        recordingInfo: ProgramRecordingInfo?,
        vodStatus: VodStatus?,
        programProgress: ProgramProgress?
    ): ProgramTeaser {
        // This is a hard cast, so a teasable of any other type throws ClassCastException. Only
        // local-recording teasers may be passed in.
        val recording = teaser.teasable as OfflineLocalRecording
        // The remote recording id as text is both the card's id and the id passed to the details
        // action.
        val id = recording.remoteRecordingId.toString()
        // Progress is position divided by duration, so 30000 ms of 120000 ms gives 0.25. A
        // duration of zero or less gives null instead of dividing by zero. isAvailable is fixed to
        // true and isUserCanRecord to false.
        return ProgramTeaser(
            id = id,
            title = teaser.title ?: recording.lpvrInfo.title.orEmpty(),
            subtitle = teaser.text ?: recording.lpvrInfo.episodeTitle,
            imageUrl = imageUrlBuilder.buildImageUrl(teaser.imageToken, ImageSize.DETAIL_LOW),
            logoUrl = null,
            programId = recording.programId,
            cid = recording.cid,
            seriesId = null,
            channelLogoUrl = null,
            isAvailable = true,
            isUserCanRecord = false,
            recordingId = null,
            remoteRecordingId = recording.remoteRecordingId,
            liveInterval = LiveInterval(recording.scheduledStartMs, recording.scheduledEndMs),
            nonLiveProgress = if (recording.durationMs > 0) recording.positionMs.toFloat() / recording.durationMs else null,
            liveThumbUrl = null,
            liveThumbFallback = null,
            recordingParams = RecordingParams(channel = channel, programRecordingInfo = recording),
            actions = ActionsState(
                openDetailsActionInfo = OpenProgramDetails(recording.programId, recording.cid, id),
                playableData = PlayCatchup(recording)
            )
        )
    }
}

/*
 * Builds a ProgramTeaser for a TV broadcast from a backend Teaser carrying a ProgramInfo. It
 * merges teaser and programme fields, asks the availability checker about live, upcoming, replay
 * and recording state, and reads the channel's availability with the current connectivity. One
 * play action is chosen per build and drives the button action, the button text and the primary
 * flag together. The hideDescription setting, fixed at construction, drops subtitles for every
 * teaser this factory builds.
 */
package teaser.factory

import app.config.PlayerMessages
import app.evsano.EvsaNoManager
import app.media.ImageSize
import app.media.ImageUrlBuilder
import app.media.ProgramAvailabilityChecker
import app.teaser.action.CollectionAction
import app.teaser.action.NoAction
import app.teaser.action.OpenProgramDetails
import app.teaser.action.PlayLive
import app.teaser.action.PlayRecall
import app.teaser.action.PlayRecording
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.core.component.channel.ChannelLogoUriFactory
import com.lanvonex.core.component.hub.teaser.collection.IsRecordingPlaying
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.Teaser
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.views.live.LiveInterval
import connectivity.ConnectivityProvider
import factory.Channel2
import factory.ChannelFieldProvider
import localrecording.ProgramRecordingInfo
import progress.ProgramProgress
import recording.RecordingParams
import recording.usecase.IsSeriesRecordingActive
import teaser.ProgramTeaser
import teaserstate.ActionsState

/**
 * Builds the teaser of a TV broadcast. Its button follows the programme's state: a programme on
 * air plays live, a past one plays its recording where there is one, else its replay where the
 * channel offers replay, and an upcoming one has no button. A tap on the card opens the details.
 */
internal class ProgramTeaserFactory(
    evsaNoManager: EvsaNoManager,
    programInfoHelper: ProgramAvailabilityChecker,
    androidOSProvider: AndroidOsProvider,
    zapiImageUrlFactory: ImageUrlBuilder,
    channelLogoUriFactory: ChannelLogoUriFactory,
    channelFieldProvider: ChannelFieldProvider,
    private val connectivityProvider: ConnectivityProvider,
    private val hideDescription: Boolean
) : BaseTeaserFactory(
    evsaNoManager,
    programInfoHelper,
    androidOSProvider,
    zapiImageUrlFactory,
    channelLogoUriFactory,
    channelFieldProvider
) {

    /**
     * Returns false with no channel. Otherwise the channel field provider decides, given the
     * connectivity at build time, so the same channel can give different results on later builds.
     */
    private fun isChannelAvailable(channel: Channel2?): Boolean =
        channel != null && channelFieldProvider.isAvailable(channel, connectivityProvider.isConnected)

    /**
     * The first matching case wins, so the order matters. A past programme with a playing
     * recording gets PlayRecording even when it is also replayable.
     */
    private fun playAction(
        program: ProgramInfo,
        cid: String,
        channel: Channel2?,
        recording: IsRecordingPlaying?
    ): CollectionAction = when {
        // On air beats every other state. Without a channel the favourite flag passed to PlayLive
        // is false.
        programInfoHelper.isAiredNow(program) -> PlayLive(cid, channel?.isFavorite ?: false)
        // Checked before the recording case, so an upcoming programme has no button even when a
        // recording is passed in.
        programInfoHelper.isUpcoming(program) -> NoAction
        // Only programmes that are neither on air nor upcoming get this far.
        recording != null -> PlayRecording(recording.recordingInfo.id)
        // Replay is the last option; a programme that is not replayable ends with NoAction.
        programInfoHelper.isReplayable(channel, program) -> PlayRecall(program.programId, cid)
        else -> NoAction
    }

    /**
     * Gives the button text for the chosen action. NoAction and any other action give null, so the
     * button has no state-dependent text.
     */
    private fun playTextRes(action: CollectionAction): Int? = when (action) {
        is PlayLive -> PlayerMessages.watchLive
        is PlayRecording -> PlayerMessages.watchRecording
        is PlayRecall -> PlayerMessages.watchReplay
        else -> null
    }

    /**
     * Requires programBaseInfo to be a ProgramInfo; the cast below throws otherwise. Teaser fields
     * take priority over programme fields for cid, id, title, subtitle and image. A true
     * hideDescription drops the subtitle and also sets hideWhenEmpty.
     */
    @Suppress("UNUSED_PARAMETER")
    fun buildProgramTeaser(
        teaser: Teaser,
        channel: Channel2?,
        isRecordingPlaying: IsRecordingPlaying?,
        isSeriesRecordingScheduled: IsSeriesRecordingActive?,
        recordingInfo: ProgramRecordingInfo?,
        vodStatus: VodStatus?,
        programProgress: ProgramProgress?
    ): ProgramTeaser {
        // A broadcast teaser always carries its programme.
        val program = teaser.programBaseInfo as ProgramInfo
        // This cid is used for the card, the play action and the details action.
        val cid = teaser.cid ?: program.cid
        // Falls back to the programme id as text, so programId 42 gives "42". The details action
        // receives the same id.
        val id = teaser.teasableId ?: program.programId.toString()
        // Computed once so that playableData, playTextRes and isPrimary all describe the same
        // action.
        val playAction = playAction(program, cid, channel, isRecordingPlaying)
        // A seriesId of zero or less becomes null. The same image token is built twice: at
        // LIVE_LOW for the live thumbnail and at the default DETAIL_LOW as its fallback. isPrimary
        // is true only for PlayLive.
        return ProgramTeaser(
            id = id,
            title = teaser.title ?: program.title.orEmpty(),
            subtitle = if (hideDescription) null else teaser.text ?: program.episodeTitle,
            imageUrl = imageUrl(teaser.imageToken ?: program.imageToken),
            logoUrl = channelLogoUrl(channel),
            programId = program.programId,
            cid = cid,
            seriesId = program.seriesId.takeIf { it > 0 },
            channelLogoUrl = channelLogoUrl(channel),
            isAvailable = isChannelAvailable(channel),
            isUserCanRecord = programInfoHelper.isRecordable(channel, program),
            recordingId = isRecordingPlaying?.recordingInfo?.id,
            remoteRecordingId = recordingInfo?.remoteRecordingId,
            liveInterval = LiveInterval(program.startInMillis, program.endInMillis),
            nonLiveProgress = programProgress?.getProgress(program),
            liveThumbUrl = imageUrl(teaser.imageToken ?: program.imageToken, ImageSize.LIVE_LOW),
            liveThumbFallback = imageUrl(teaser.imageToken ?: program.imageToken),
            // As SeriesHub fills them for an episode, which forRecordingViewStateData reads: the
            // programme is recordable, its series is, and the series is recorded.
            recordingParams = RecordingParams(
                recordingInfo = isRecordingPlaying,
                isRecordingAvailable = programInfoHelper.isRecordable(channel, program) || programInfoHelper.canRecord(program),
                recordingInProgress = program.isSeriesRecordingEligible,
                channel = channel,
                isRecordingEnabled = isSeriesRecordingScheduled?.isSeriesRecordingActive ?: false,
                programRecordingInfo = recordingInfo
            ),
            actions = ActionsState(
                openDetailsActionInfo = OpenProgramDetails(program.programId, cid, id),
                playableData = playAction,
                playTextRes = playTextRes(playAction),
                isPrimary = playAction is PlayLive
            ),
            hideWhenEmpty = hideDescription
        )
    }
}

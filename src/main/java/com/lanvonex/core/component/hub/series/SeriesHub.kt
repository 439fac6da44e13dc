/*
 * Builds the view states for a series screen: season tabs, the series header and each episode row.
 * For an episode it combines program, channel, recording and progress data. It formats the season
 * and episode label, resolves image and channel logo URLs through the injected factories, and
 * picks the click action. Recording flags join the program checks with session settings read from
 * evsaNoManager at call time, so each result reflects the session current when it is built.
 */
package com.lanvonex.core.component.hub.series

import android.content.res.Resources
import app.config.PlayerMessages
import app.media.ImageSize
import app.media.ImageUrlBuilder
import app.media.ProgramAvailabilityChecker
import app.media.addOneMinute
import app.media.isInFuture
import app.media.isPastInOneMinute
import app.platform.StringProvider
import app.evsano.EvsaNoManager
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.core.component.channel.ChannelLogoUriFactory
import com.lanvonex.core.component.hub.teaser.collection.IsRecordingPlaying
import com.lanvonex.core.model.LogoBackColor
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.views.live.LiveInterval
import factory.Channel2
import factory.ChannelFieldProvider
import localrecording.ProgramRecordingInfo
import progress.ProgramProgress
import recording.RecordingParams

class SeriesHub(
    private val evsaNoManager: EvsaNoManager,
    private val stringProvider: StringProvider,
    private val programInfoHelper: ProgramAvailabilityChecker,
    private val androidOSProvider: AndroidOsProvider,
    private val resources: Resources,
    private val zapiImageUrlFactory: ImageUrlBuilder,
    private val channelLogoUriFactory: ChannelLogoUriFactory,
    private val channelFieldProvider: ChannelFieldProvider,
) {
    /**
     * White-background variant of the channel logo, which feeds bottomSheetChannelLogoUri.
     */
    private fun getWhiteChannelLogoUrl(channel: Channel2): String? {
        return channelLogoUriFactory.buildQualityLogoUrl(
            channel,
            Channel2.LOGO_DIMENSION,
            LogoBackColor.WHITE,
        )
    }

    private fun getChannelLogoUrl(channel: Channel2): String? {
        return channelLogoUriFactory.buildQualityLogoUrl(channel, Channel2.LOGO_DIMENSION)
    }

    /**
     * The first matching case wins. A watchable program with no progress plays by cid. Otherwise,
     * a recording whose start passes isPastInOneMinute plays that recording. Otherwise, a
     * replayable program plays as replay, and anything else opens the details. For example, a
     * watchable program that has progress skips the first case and falls through to the recording
     * check.
     */
    private fun chooseSeriesAction(programInfo: ProgramInfo, channel: Channel2?, recordingInfo: RecordingInfo?, programProgress: ProgramProgress?): EpisodeClickAction {
        val action = when {
            programInfoHelper.isWatchable(programInfo) && programProgress == null -> PlayEpisodeAction(programInfo.cid)
            recordingInfo != null && recordingInfo.startInMillis.isPastInOneMinute() -> PlayRecording(recordingInfo.id)
            programInfoHelper.isReplayable(channel, programInfo) -> PlayReplay(programInfo.programId, programInfo.cid)
            else -> OpenProgramDetails(programInfo.programId, programInfo.cid)
        }
        return action
    }

    /**
     * With an episode number, the label is the season prefix, the season (0 when null), the
     * episode prefix and the episode padded to two digits, so season 3, episode 7 ends in 3, the
     * episode prefix and 07. An episode number of 123 is not shortened. With only a season number,
     * the label is the prefix and the season. With neither, it is an empty string.
     */
    private fun formatEpisodeNumber(seasonNo: Int?, episodeNo: Int?): String {
        return with(StringBuilder()) {
            when {
                episodeNo != null -> {
                    append(resources.getString(PlayerMessages.seasonPrefix))
                    append(seasonNo ?: "0")
                    append(resources.getString(PlayerMessages.episodePrefix))
                    append(episodeNo.toString().padStart(2, '0'))
                }
                seasonNo != null -> {
                    append(resources.getString(PlayerMessages.seasonPrefix))
                    append(seasonNo)
                }
            }
            toString()
        }
    }

    /**
     * Uses ImageSize.NONE unless a size is given.
     */
    private fun getImageUrl(imageCid: String?, imageSize: ImageSize = ImageSize.NONE): String? =
        zapiImageUrlFactory.buildImageUrl(imageCid, imageSize)

    /**
     * A null receiver gives null instead of an interval.
     */
    private fun ProgramBaseInfo?.toTimeRange(): LiveInterval? {
        return if (this != null) {
            LiveInterval(this.startInMillis, this.endInMillis)
        } else {
            null
        }
    }

    /**
     * isRecordingAvailable receives the activity check, and recordingInProgress receives the
     * program's series-recording eligibility. That eligibility is false when teaserInfo is null.
     */
    private fun buildTeaserState(
        recordingInfoHolder: IsRecordingPlaying?,
        channel: Channel2?,
        teaserInfo: ProgramBaseInfo?,
        isRecordingEnabled: Boolean,
        programRecordingInfo: ProgramRecordingInfo?,
    ): RecordingParams {
        val isActive = isRecordingActive(channel, recordingInfoHolder?.recordingInfo, teaserInfo)
        val isSeriesRecord = teaserInfo?.isSeriesRecordingEligible ?: false

        return RecordingParams(
            recordingInfo = recordingInfoHolder,
            isRecordingAvailable = isActive,
            recordingInProgress = isSeriesRecord,
            channel = channel,
            isRecordingEnabled = isRecordingEnabled,
            programRecordingInfo = programRecordingInfo,
        )
    }

    /**
     * For a ProgramInfo, this is true when isRecordable or canRecord holds. Both checks run,
     * because the infix or does not short-circuit. A ProgramInfo that fails both checks gives
     * false even when a recording exists. For any other input, including null, it is true only
     * when recordingInfo is present.
     */
    private fun isRecordingActive(channel: Channel2?, recordingInfo: RecordingInfo?, programBaseInfo: ProgramBaseInfo?): Boolean {

        if (programBaseInfo is ProgramInfo) {
            val isActiveRecording = programInfoHelper.isRecordable(channel, programBaseInfo) or
                programInfoHelper.canRecord(programBaseInfo)
            if (isActiveRecording) {
                return true
            }
        } else if (recordingInfo != null) {
            return true
        }
        return false
    }

    /**
     * False when no session info is available.
     */
    private fun isRecordingEnabled(): Boolean {
        return evsaNoManager.getSessionInfo()?.isRecordingEnabled() ?: false
    }

    /**
     * programInfo.cid drives the share image and the play and replay actions, while the cid
     * parameter fills only the state's cid field. The title falls back to broadcastTitle when the
     * episode title is blank. isAfterNow holds while the end time plus one minute is still in the
     * future. userCanRecord reads the session, separately from the recordingEnabled argument, and
     * no local recording info is passed to the recording state.
     */
    fun createEpisodeViewState(cid: String, seasonNo: Int?, episodeNo: Int?, broadcastTitle: String, episodeTitle: String, description: String?, imageUrl: String?, availableEpisodes: Int, continueWatching: Boolean, endTimeMs: Long, channel: Channel2?, recordingEnabled: Boolean, programInfo: ProgramInfo, recordingInfoHolder: IsRecordingPlaying?, programProgress: ProgramProgress?): EpisodeViewState {

        val shareImageUrl = zapiImageUrlFactory.buildImageUrl(programInfo.cid)

        val recordingState = buildTeaserState(
            recordingInfoHolder, channel, programInfo, recordingEnabled, null,
        )
        return EpisodeViewState(
            title = episodeTitle.takeIf { it.isNotBlank() } ?: broadcastTitle,
            description = description,
            episodeNumberText = formatEpisodeNumber(seasonNo, episodeNo),
            availableEpisodes = availableEpisodes,
            continueWatching = continueWatching,
            isAfterNow = endTimeMs.addOneMinute().isInFuture(),
            channelLogoUri = channel?.let { getChannelLogoUrl(it) },
            bottomSheetChannelLogoUri = channel?.let { getWhiteChannelLogoUrl(it) },
            imageUri = getImageUrl(imageUrl),
            liveInterval = programInfo.toTimeRange(),
            nonLiveProgress = programProgress?.getProgress(programInfo),
            recordingViewStateData = recordingState,
            programId = programInfo.programId,
            userCanRecord = isRecordingEnabled(),
            seriesId = programInfo.seriesId,
            cid = cid,
            liveThumbnailUrl = shareImageUrl,
            clickAction = chooseSeriesAction(programInfo, channel, recordingInfoHolder?.recordingInfo, programProgress),
        )
    }

    /**
     * Season -1 gets the without-season label. Any other number, including 0, becomes the season
     * string, a space and the number, so 2 gives the season text followed by " 2".
     */
    fun createSeasonViewState(seasonNo: Int): SeasonViewState {
        return SeasonViewState(
            seasonNo = seasonNo,
            seasonName = when (seasonNo) {
                -1 -> stringProvider.getString(PlayerMessages.withoutSeason)
                else -> stringProvider.getString(PlayerMessages.season) + " " + "$seasonNo"
            },
        )
    }

    fun createSeriesViewState(
        seriesId: Int,
        cid: String,
        channel: Channel2?,
        title: String,
        imageUrl: String?,
        seriesRecordingEnabled: Boolean,
        currentSeason: Int,
        seasonsViewStates: List<SeasonViewState>,
        seriesRecordingEligible: Boolean,
    ): SeriesViewState {
        val backdropUrl = getImageUrl(imageUrl)
        // The series shows as eligible only when the caller's flag and the session's
        // series-recording setting are both true; a missing session counts as false.
        val recordingEnabled = evsaNoManager.getSessionInfo()?.isSeriesRecordingEnabled() ?: false
        return SeriesViewState(
            seriesId = seriesId,
            cid = cid,
            channelLogoUri = channel?.let { getChannelLogoUrl(it) },
            title = title,
            imageUri = backdropUrl,
            seriesRecordingEnabled = seriesRecordingEnabled,
            currentSeason = currentSeason,
            seasonViewStates = seasonsViewStates,
            channelTitle = channel?.let { channelFieldProvider.getChannelName(it) },
            seriesRecordingEligible = seriesRecordingEligible && recordingEnabled,
        )
    }
}

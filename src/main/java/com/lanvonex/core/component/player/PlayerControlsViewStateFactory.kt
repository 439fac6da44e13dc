/*
 * Turns the current playback source, program, player, channel and settings into a
 * PlayerControlsViewState for the player overlay. buildViewState first settles the
 * casting-in-fullscreen and no-source cases. It then computes the controls common to every source
 * type (audio tracks, picture-in-picture, fullscreen, volume, info) and picks per-source rules by
 * matching the concrete source class. Every control goes through createButtonState, so each ends
 * up hidden, enabled, or visible but disabled with an explanation from buildSeekMessage or
 * getUnavailableMessage. The factory holds no mutable state and reads the controller, clock and
 * injected helpers at call time.
 */
package com.lanvonex.core.component.player

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import com.lanvonex.core.model.OfflineLocalRecordingInfo
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.model.VodEpisodeInfo
import com.lanvonex.core.model.vod.VodMovieInfo
import com.lanvonex.core.player.PlayableStream
import com.lanvonex.core.provider.PipController
import com.lanvonex.core.views.PauseAd
import com.lanvonex.core.views.PlayerState
import com.lanvonex.core.views.ads.FastForwardState
import com.lanvonex.core.views.ads.getFastForwardEnabled
import app.config.PlayerMessages
import app.media.ProgramAvailabilityChecker
import app.platform.Clock
import app.platform.StringProvider
import app.settings.PlayerSettings
import app.watch.source.LivePlaybackParams
import app.watch.source.OfflineLocalRecordingPlaybackParams
import app.watch.source.RecordingSource
import app.watch.source.ReplaySource
import app.watch.source.TimeshiftPlayable
import app.watch.source.TimeshiftSource
import app.watch.source.VodEpisodePlayable
import app.watch.source.VodMoviePlayable
import app.watch.source.VodTrailerPlaybackParams
import feature.flags.Gt12AdMarkerEligibility
import factory.Channel2
import player.PlayerController

@StabilityInferred(parameters = 0)
class PlayerControlsViewStateFactory(
    private val programInfoHelper: ProgramAvailabilityChecker,
    private val stringProvider: StringProvider,
    private val pictureInPictureProvider: PipController,
    private val timeProvider: Clock,
    private val gt12Content: Gt12AdMarkerEligibility
) {
    /**
     * The result reflects the controller's position and playing state only at the moment of the
     * call, so it must be rebuilt to pick up later changes.
     */
    fun buildViewState(
        playableSource: PlayableStream?,
        programInfo: ProgramBaseInfo?,
        playerController: PlayerController?,
        channel: Channel2?,
        settings: PlayerSettings?,
        showOnlyTitle: Boolean,
        isFullscreen: Boolean,
        loading: Boolean,
        isCasting: Boolean,
        isAdIncomingOrPlaying: Boolean,
        ignoreSkipAdsButtonValue: Boolean
    ): PlayerControlsViewState {

        // Casting in fullscreen overrides everything else, so every control but info is hidden and
        // the passed loading and showOnlyTitle flags are dropped.
        if (isCasting && isFullscreen) {
            return PlayerControlsViewState()
        }

        // Without a source, only the title and loading flags are carried through and all buttons
        // keep their hidden defaults.
        if (playableSource == null) {
            return PlayerControlsViewState(
                showOnlyTitle = showOnlyTitle,
                loading = loading
            )
        }

        // Built once here and reused by every source branch below except the fallback.
        val audioButtonState = createButtonState(
            visible = hasMultipleAudioTracks(
                playerController,
                playableSource
            ),
            enabled = true
        )

        // Picture-in-picture appears only in fullscreen and only when the device reports support
        // for it.
        val pipButtonState = createButtonState(
            visible = isFullscreen && isPipSupported(),
            enabled = true
        )

        // Fullscreen and volume use opposite conditions, so exactly one of the two is visible.
        val fullScreenButtonState = createButtonState(
            visible = isFullscreen,
            enabled = true
        )

        val volumeButtonState = createButtonState(
            visible = !isFullscreen,
            enabled = true
        )

        // Info is always visible and is enabled only for a supported program type with a usable
        // id.
        val infoButtonState = createButtonState(
            visible = true,
            enabled = hasValidProgram(programInfo)
        )

        // A null controller counts as paused, because null != true holds.
        val paused = playerController?.isPlaying() != true
        val isLoadingOrCasting = loading || isCasting
        // Computed for every source, but only shown when a branch passes it to a restart button
        // that ends up disabled.
        val restartMessage = getUnavailableMessage(channel, playableSource)

        return when (playableSource) {

            is LivePlaybackParams -> {

                val replayAllowed = isReplayAllowed(programInfo, channel)
                val seekingAllowed = playableSource.streamInfo.isReplaySeekingAllowed
                // Kotlin binds && tighter than ||, so this reads (replayAllowed && cast enabled)
                // || ads enabled, which means ads alone enable play/pause.
                val isNextFunctionAllowed =
                    replayAllowed && playableSource.isCastEnabled() || playableSource.isAdsEnabled
                // On live, forward is always disabled with the not-supported text, and
                // switch-to-live is visible but disabled with no text.
                PlayerControlsViewState(
                    rewind = createButtonState(true, !isCasting && seekingAllowed),
                    forward = createButtonState(
                        true,
                        false,
                        stringProvider.getString(PlayerMessages.functionalityNotSupported)
                    ),
                    playPause = createButtonState(
                        true,
                        isNextFunctionAllowed && !isLoadingOrCasting
                    ),
                    switchToLive = createButtonState(true, false),
                    restart = createButtonState(
                        true,
                        !isLoadingOrCasting && replayAllowed,
                        restartMessage
                    ),
                    mediaTracks = audioButtonState,
                    pip = pipButtonState,
                    fullscreen = fullScreenButtonState,
                    volume = volumeButtonState,
                    progress = createButtonState(true, !isCasting),
                    controlMode = ReplayControlState(seekingAllowed),
                    paused = paused,
                    showOnlyTitle = showOnlyTitle,
                    loading = loading,
                    remainingTime = createButtonState(true, !isCasting),
                    infoButton = infoButtonState
                )
            }

            is TimeshiftSource -> {
                // Timeshift sources require non-null settings, because !! throws a
                // NullPointerException otherwise.
                val timeshiftAllowed = settings!!.isTimeshiftEnabled
                // Without a controller the position falls back to 0, and isSeekAllowed judges that
                // value.
                val position = playerController?.getPosition() ?: 0L
                // Play/pause is enabled only when the settings accept the current position and
                // nothing is loading.
                val isInWindow = settings.isSeekAllowed(position) && !loading

                // Restart stays disabled here, and its text is always the not-supported message
                // because getUnavailableMessage checks TimeshiftSource first.
                PlayerControlsViewState(
                    rewind = createButtonState(true, settings.isRewindAllowed),
                    forward = createButtonState(
                        true,
                        timeshiftAllowed,
                        buildSeekMessage(playableSource.streamInfo)
                    ),
                    playPause = createButtonState(true, isInWindow),
                    switchToLive = createButtonState(true, !loading),
                    restart = createButtonState(true, false, restartMessage),
                    mediaTracks = audioButtonState,
                    pip = pipButtonState,
                    fullscreen = fullScreenButtonState,
                    volume = volumeButtonState,
                    progress = createButtonState(true, !isCasting),
                    controlMode = TimeshiftControlState(timeshiftAllowed),
                    paused = paused,
                    showOnlyTitle = showOnlyTitle,
                    loading = loading,
                    remainingTime = createButtonState(true, !isCasting),
                    infoButton = infoButtonState
                )
            }

            is TimeshiftPlayable -> {
                // Same rules as TimeshiftSource except that restart is enabled, so no restart text
                // is ever shown.
                val timeshiftAllowed = settings!!.isTimeshiftEnabled
                val position = playerController?.getPosition() ?: 0L
                val isInWindow = settings.isSeekAllowed(position) && !loading
                PlayerControlsViewState(
                    rewind = createButtonState(true, settings.isRewindAllowed),
                    forward = createButtonState(
                        true,
                        timeshiftAllowed,
                        buildSeekMessage(playableSource.streamInfo)
                    ),
                    playPause = createButtonState(true, isInWindow),
                    switchToLive = createButtonState(true, !loading),
                    restart = createButtonState(true, true),
                    mediaTracks = audioButtonState,
                    pip = pipButtonState,
                    fullscreen = fullScreenButtonState,
                    volume = volumeButtonState,
                    progress = createButtonState(true, !isCasting),
                    controlMode = TimeshiftControlState(timeshiftAllowed),
                    paused = paused,
                    showOnlyTitle = showOnlyTitle,
                    loading = loading,
                    remainingTime = createButtonState(true, !isCasting),
                    infoButton = infoButtonState
                )
            }

            is ReplaySource, is RecordingSource -> {
                val contentViewState = createViewModel(playableSource)
                val fastForwardState = contentViewState.isFastForwardEnabled
                // Forward is enabled for Blocked, or for Allowed when no ad is incoming or
                // playing; any other value disables it.
                val isForwardEnabled =
                    fastForwardState == FastForwardState.Blocked ||
                        (fastForwardState == FastForwardState.Allowed && !isAdIncomingOrPlaying)
                // A recording counts as live only while the clock lies within its start and end
                // times.
                val isLiveRecording =
                    (playableSource is RecordingSource && isLiveRecording(playableSource))
                // isPlaying is passed as buildSeekMessage's isForward flag, so a playing state
                // selects the marker texts. The skip-ads button is shown, already enabled, only
                // when the state reports isLive.
                PlayerControlsViewState(
                    rewind = createButtonState(true, !isCasting),
                    forward = createButtonState(
                        true,
                        isForwardEnabled,
                        buildSeekMessage(playableSource.streamInfo, contentViewState.isPlaying)
                    ),
                    playPause = createButtonState(true, !isLoadingOrCasting),
                    switchToLive = createButtonState(
                        visible = playableSource is ReplaySource || isLiveRecording,
                        enabled = !isLoadingOrCasting
                    ),
                    restart = createButtonState(
                        true,
                        !isLoadingOrCasting,
                        restartMessage
                    ),
                    mediaTracks = audioButtonState,
                    pip = pipButtonState,
                    fullscreen = fullScreenButtonState,
                    volume = volumeButtonState,
                    progress = createButtonState(true, !isCasting),
                    controlMode = MuteControlState(
                        gt12Content.isEligibleForMarkers(
                            playableSource
                        )
                    ),
                    paused = paused,
                    showOnlyTitle = showOnlyTitle,
                    loading = loading,
                    remainingTime = createButtonState(true, !isCasting),
                    infoButton = infoButtonState,
                    skipAdsButton = createButtonState(contentViewState.isLive, true),
                    ignoreSkipAdsButtonValue = ignoreSkipAdsButtonValue
                )
            }

            is VodTrailerPlaybackParams, is VodMoviePlayable, is VodEpisodePlayable -> {
                // Forward is enabled unless casting, so the not-supported text appears only while
                // casting; switch-to-live is hidden.
                PlayerControlsViewState(
                    rewind = createButtonState(true, !isCasting),
                    forward = createButtonState(
                        true,
                        !isCasting,
                        stringProvider.getString(PlayerMessages.functionalityNotSupported)
                    ),
                    playPause = createButtonState(true, !isLoadingOrCasting),
                    switchToLive = createButtonState(false, true),
                    restart = createButtonState(true, !isLoadingOrCasting, restartMessage),
                    mediaTracks = audioButtonState,
                    pip = pipButtonState,
                    fullscreen = fullScreenButtonState,
                    volume = volumeButtonState,
                    progress = createButtonState(true, !isCasting),
                    controlMode = PlayerModeDefaults.vod,
                    paused = paused,
                    showOnlyTitle = showOnlyTitle,
                    loading = loading,
                    remainingTime = createButtonState(true, !isCasting),
                    infoButton = infoButtonState
                )
            }

            is OfflineLocalRecordingPlaybackParams -> {
                // Forward needs both the stream's forward-seeking flag and no casting. When the
                // flag is false, buildSeekMessage supplies forwardRecallNotAvailable as the
                // disabled text.
                val forwardAllowed =
                    playableSource.streamInfo.isForwardSeekingAllowed && !isCasting

                // Switch-to-live is hidden, and the mute control mode is built with false rather
                // than the marker check used for replays.
                PlayerControlsViewState(
                    rewind = createButtonState(true, !isCasting),
                    forward = createButtonState(
                        true,
                        forwardAllowed,
                        buildSeekMessage(playableSource.streamInfo)
                    ),
                    playPause = createButtonState(true, !isLoadingOrCasting),
                    switchToLive = createButtonState(false, false),
                    restart = createButtonState(true, !isLoadingOrCasting, restartMessage),
                    mediaTracks = audioButtonState,
                    pip = pipButtonState,
                    fullscreen = fullScreenButtonState,
                    volume = volumeButtonState,
                    progress = createButtonState(true, !isCasting),
                    controlMode = MuteControlState(false),
                    paused = paused,
                    showOnlyTitle = showOnlyTitle,
                    loading = loading,
                    remainingTime = createButtonState(true, !isCasting),
                    infoButton = infoButtonState
                )
            }

            else -> {
                // Any other source type gets the full defaults, which ignores the loading and
                // showOnlyTitle arguments too.
                PlayerControlsViewState()
            }
        }
    }

    /**
     * Chooses the text for a disabled forward button, trying branches in order: no stream, then an
     * explicit isForward of true, then a stream that forbids forward seeking. A null or false
     * isForward falls through to the seeking check, and anything left gets the not-supported text.
     */
    private fun buildSeekMessage(
        stream: StreamInfo?,
        isForward: Boolean? = null
    ): String = when {
        stream == null ->
            stringProvider.getString(PlayerMessages.functionalityNotSupported)

        isForward == true -> {
            // With markers in the stream's schedule list, the marker text is used; an empty or
            // null list gives the no-marker text.
            val msg = stringProvider
                .getString(PlayerMessages.skipWithMarkers)
                .takeIf { stream.scheduleList?.isNotEmpty() == true }
                ?: stringProvider.getString(PlayerMessages.skipNoMarkers)
            msg
        }

        !stream.isForwardSeekingAllowed ->
            stringProvider.getString(PlayerMessages.forwardRecallNotAvailable)

        else ->
            stringProvider.getString(PlayerMessages.functionalityNotSupported)
    }

    /**
     * The order of checks decides the text. A TimeshiftSource always gets not-supported, followed
     * by session replay offering, replay availability, and finally the channel's restart flag.
     * Example: replay offered and available on a non-restartable channel gives
     * restartNotAvailable. With a null channel the same case falls through to not-supported.
     */
    @VisibleForTesting
    fun getUnavailableMessage(
        channel: Channel2?,
        source: PlayableStream?
    ): String {
        val messageId = when {
            source is TimeshiftSource -> PlayerMessages.functionalityNotSupported

            !programInfoHelper.isReplayOfferedBySession() -> PlayerMessages.functionalityNotSupported

            !programInfoHelper.isReplayAvailable() -> PlayerMessages.replayNotAvailable

            channel != null && !channel.isRestartable -> PlayerMessages.restartNotAvailable

            else -> PlayerMessages.functionalityNotSupported
        }
        return stringProvider.getString(messageId)
    }

    /**
     * Trailers count languages from the source, where a null list counts as one, while other
     * sources count the player's audio tracks. The button shows for two or more audio tracks, or
     * for exactly one when at least one text track exists. So 1 audio with 2 text gives true, 1
     * with 0 gives false, and 0 audio always gives false.
     */
    private fun hasMultipleAudioTracks(
        playerController: PlayerController?,
        info: PlayableStream?
    ): Boolean {
        // Track types: 1 = audio, 3 = text
        val audioLanguages = when {
            info != null && info.isTrailer -> {
                (info.audioLanguages?.size ?: 1)
            }

            else -> {
                // A null controller yields 0 here, which keeps the button hidden for non-trailer
                // sources.
                countAudioTracks(playerController, 1)
            }
        }
        return !(
            audioLanguages <= 1 &&
                (audioLanguages != 1 || countAudioTracks(playerController, 3) <= 0)
            )
    }

    /**
     * Yields 0 when either the controller or its returned track list is null.
     */
    private fun countAudioTracks(
        playerController: PlayerController?,
        trackType: Int
    ) = playerController?.getTracks(trackType)?.size ?: 0

    private fun isPipSupported(): Boolean = pictureInPictureProvider.isPipSupported()

    /**
     * Replay and recording sources carry their own PlayerState and return it unchanged. Any other
     * source gets a new state from its marker eligibility and fast-forward setting, with the
     * remaining flags false and the optional fields null.
     */
    private fun createViewModel(playableSource: PlayableStream): PlayerState {
        return when (playableSource) {
            is ReplaySource -> {
                playableSource.gt12State
            }

            is RecordingSource -> {
                playableSource.gt12State
            }

            else -> {
                PlayerState(
                    gt12Content.isEligibleForMarkers(playableSource),
                    playableSource.getFastForwardEnabled(),
                    false,
                    false,
                    null,
                    null,
                    PauseAd(0, ""),
                    false
                )
            }
        }
    }

    /**
     * The safe cast passes only a ProgramInfo to the checker; any other program type, or null,
     * reaches it as null.
     */
    private fun isReplayAllowed(
        programInfo: ProgramBaseInfo?,
        channel: Channel2?
    ): Boolean = programInfoHelper.isReplayable(
        channel = channel,
        replayableShow = programInfo as? ProgramInfo
    )

    /**
     * Both bounds are inclusive. With start 1000 and end 5000, now 5000 gives true and now 5001
     * gives false.
     */
    private fun isLiveRecording(recordingSource: RecordingSource): Boolean {
        val recordingInfo = recordingSource.recordingInfo
        val startTime = recordingInfo.startInMillis
        val now = timeProvider.now()
        val endTime = recordingInfo.endInMillis
        return startTime <= now && now <= endTime
    }

    /**
     * An id of -1 disables info even for a supported type, and any type outside these five is
     * rejected as well.
     */
    private fun hasValidProgram(programInfo: ProgramBaseInfo?): Boolean {
        return programInfo != null &&
            programInfo.programId != -1L &&
            (
                programInfo is ProgramInfo ||
                    programInfo is RecordingInfo ||
                    programInfo is OfflineLocalRecordingInfo ||
                    programInfo is VodMovieInfo ||
                    programInfo is VodEpisodeInfo
                )
    }

    /**
     * Turns two flags into three states, with visible=false winning over enabled. The text is kept
     * only for a visible but disabled control, where it becomes the title. So
     * createButtonState(false, true) hides the control, and (true, false, "x") yields a disabled
     * control titled "x".
     */
    private fun createButtonState(
        visible: Boolean,
        enabled: Boolean = true,
        contentDescription: String? = null
    ): PlayerControlState {
        return when {
            !visible -> HiddenControlState
            enabled -> ButtonStateDefaults
            else -> PlayerControlDefaultState(
                title = contentDescription
            )
        }
    }
}

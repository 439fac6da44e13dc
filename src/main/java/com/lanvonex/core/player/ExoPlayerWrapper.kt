/*
 * Wraps one ExoPlayer at a time for on-device playback of a PlayableStream, with optional IMA
 * preroll ads. loadStream stops any earlier playback, builds the content source, optionally wraps
 * it in an ads source, creates a fresh player and prepares it. stopPlayback and releasePlayer save
 * the position and tear the player down. Player.Listener callbacks turn ExoPlayer state, track,
 * cue, timeline and error events into calls on two listener sets and into telemetry and tracking
 * reports. The adPlaying flag, driven by IMA ad events, decides whether positions are saved and
 * startup times reported, and it feeds several state queries. A renderer must be attached with
 * setVideoListener before loading, and bitrate preferences reload a playing stream when settings
 * or connectivity change them.
 */
package com.lanvonex.core.player

import android.content.Context
import android.media.MediaCodec
import android.net.Uri
import android.os.Handler
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.text.Cue
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.mediacodec.MediaCodecDecoderException
import androidx.media3.exoplayer.source.BehindLiveWindowException
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.lanvonex.core.model.AdInfo
import com.lanvonex.core.model.Bitrate
import com.lanvonex.core.model.MediaTrack
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TrackingDispatcher as TrackingHelper
import com.lanvonex.core.component.ads.AdReportRepository
import com.lanvonex.core.component.progress.usecase.ProgressUpdateUseCase
import com.lanvonex.core.player.buffer.BufferType
import com.lanvonex.core.player.buffer.LoadControlFactory
import com.lanvonex.core.player.buffer.SmartBufferManager
import com.lanvonex.core.player.telemetry.TelemetryReporter
import com.lanvonex.core.prefs.SettingsPrefs
import com.lanvonex.core.provider.UriProvider
import com.lanvonex.playbacksdk.media.StreamProperties
import app.ad.AdBreakMapper
import app.ad.AdInfoSelector
import app.config.AppPreferences
import app.config.ExternalLinkTenantConfig
import app.config.LocalStore
import app.media.subscribeWithErrorLog
import events.AdProgramEvent
import app.tracks.MediaTrackRepository
import app.watch.source.LivePlaybackParams
import app.watch.source.OfflineLocalRecordingPlaybackParams
import app.watch.source.TimeshiftSource
import connectivity.ConnectivityProvider
import config2.ConfigValues
import captions.CaptionsListener
import tracker.ZTracker
import feature.flags.Gt12AdMarkerEligibility
import schedulers.SchedulerProvider
import common.Logger
import session.StreamSession
import player.HttpErrorListener
import player.PlaybackSession as MediaPlayback
import player.PlayerController
import player.PlayerEventListener
import player.PlayerView as VideoRenderer
import player.StreamingEventListener
import network.PingTimeCalculator
import java.util.HashSet
import java.util.concurrent.CopyOnWriteArraySet

/**
 * All mutable state describes the latest loaded stream only: each loadStream first stops the
 * previous player, so exoPlayer, mediaSource, adsLoader and the track repository always refer to
 * the newest stream.
 */
@Suppress("LargeClass")
@StabilityInferred(parameters = 0)
class ExoPlayerWrapper(
    private val context: Context,
    private val streamSettingsCache: LocalStore,
    private val trackingHelper: TrackingHelper,
    private val streamStartupTimeReporter: StreamStartupTimeReporter,
    private val settingsPrefs: SettingsPrefs,
    private val appPrefs: AppPreferences,
    private val connectivityProvider: ConnectivityProvider,
    private val exoPlayerFactory: ExoPlayerFactory,
    private val mediaSourceFactory: PlayerMediaSourceFactory,
    private val imaAdsLoaderFactory: ImaAdsLoaderFactory,
    private val pingTimeCalculator: PingTimeCalculator,
    private val uriProvider: UriProvider,
    private val variant: ExternalLinkTenantConfig,
    private val adsCompletionUseCase: AdReportRepository,
    private val latencyMeasurerFactory: LatencyMeasurerFactory,
    private val bandwidthEstimateListener: BandwidthEstimateListener,
    private val telemetryReporter: TelemetryReporter,
    private val smartBufferManager: SmartBufferManager,
    private val updateProgressUseCase: ProgressUpdateUseCase,
    private val trackSelectorFactory: TrackSelectorFactory,
    private val adTrackingReporter: AdTracker,
    private val adTimeRetriever: AdBreakMapper,
    private val mediaTrackRepository: MediaTrackRepository,
    private val zTracker: ZTracker,
    private val gt12Content: Gt12AdMarkerEligibility,
    private val adsHelper: AdInfoSelector,
    private val devSettingsHelper: ConfigValues,
    private val deviceRenderersFactory: RenderersFactoryProvider,
    private val streamingConfigurationManager: StreamConfigSelector
) : Player.Listener, LanvonexPlayerControl, PlayerController {

    // Set by setVideoListener. createPlayer refuses to build a player while this is null, so a
    // renderer has to be attached before any stream is loaded.
    private var videoRenderer: VideoRenderer? = null
    // Non-null only between createPlayer and releasePlayer. Most queries fall back to defaults
    // such as -1, 0, C.TIME_UNSET or true when it is null.
    private var exoPlayer: ExoPlayer? = null
    // Kept so releasePlayer can detach sourceEventListener from the same source it was attached
    // to.
    private var mediaSource: MediaSource? = null
    private var sourceEventListener: MediaSourceEventListener? = null
    private var debugAnalyticsListener: AnalyticsListener? = null
    private var videoFormatAnalyticsListener: AnalyticsListener? = null
    private var trackSelector: DefaultTrackSelector? = null
    // Captured in releasePlayer and reapplied in prepareSource, so a reload or stream switch keeps
    // the previous player's volume.
    private var savedVolume: Float? = null
    // The audio language requested by loadStream. selectAudioTrack uses it once and then resets it
    // to null.
    private var audioLanguage: String? = null
    private var subtitleLanguage: String? = null
    // A one-shot subtitle language that takes priority over the app preference on the next
    // subtitle selection and is then cleared.
    private var subtitleLanguageOverride: String? = null
    // Starts at HIGH and changes only through updatePreferredBitrate. loadStream passes it to
    // selectWatchUrl to pick the stream URL.
    private var preferredBitrate: Bitrate = Bitrate.HIGH
    // Content position minus preroll duration, in milliseconds. It stays at its last value when no
    // valid position can be read.
    private var playbackOffset: Long = -1
    private var bufferedPosition: Long = -1

    // Copy-on-write, so a listener may add or remove itself while a callback is iterating over the
    // set.
    private val playerStateListeners = CopyOnWriteArraySet<PlayerEventListener>()
    // Filled through addStreamingListener, which skips null, and through setVideoListener with the
    // renderer's own listener.
    private val playerEventListeners = HashSet<StreamingEventListener>()
    // Delivers the media source events registered in prepareSource on the looper of the thread
    // that constructs this object.
    private val handler: Handler = Handler()

    private var adsLoader: ImaAdsLoader? = null
    // Ad errors are only passed on to the ad tracker. Playback errors arrive separately through
    // onPlayerError.
    private val adErrorListener = AdErrorEvent.AdErrorListener { event ->
        adTrackingReporter.onAdError(event)
    }

    // Each ad event goes to the ad tracker first. The types below then update adPlaying, telemetry
    // and the listeners, and all other types are ignored.
    private val adEventListener = AdEvent.AdEventListener { event ->

        adTrackingReporter.onAdEvent(event)

        when (event.type) {

            AdEvent.AdEventType.LOADED -> {
                Logger.debug(TAG, "AdEvent.AdEventListener -> LOADED")
                setAdPlaying(true)

                // The duration is truncated to whole units before it is scaled by 1000. For
                // example, a duration of 15.7 is reported as 15 000.
                telemetryReporter.addAdLoadedEvent(
                    event.ad?.adId,
                    event.ad.duration.toLong() * 1_000L
                )
            }

            AdEvent.AdEventType.STARTED -> {
                Logger.debug(TAG, "AdEvent.AdEventListener -> STARTED")

                // Moves focus to the skip button when the ad allows skipping.
                if (event.ad.isSkippable()) {
                    adsLoader?.focusSkipButton()
                }

                // Tells each streaming listener onStreamStopped and then onStreamReady, in that
                // order.
                notifyAdPrepared()
                notifyAdPlaybackStarted()

                // The VAST bitrate is scaled by 1000 for telemetry. For example, 2500 is reported
                // as 2 500 000.
                telemetryReporter.addAdStartEvent(
                    event.ad?.adId,
                    event.ad.contentType,
                    event.ad.vastMediaBitrate.toLong() * 1_000L,
                    event.ad.vastMediaWidth,
                    event.ad.vastMediaHeight
                )

                streamStartupTimeReporter.onAdsStarted()
                // The loading indicator is shown only when the selector accepts this stream, ad
                // type and channel-ad flag.
                if (adsHelper.shouldShowAd(currentStream, adType, adInfo?.hasChannelAd)) {
                    adPlaybackListener?.showLoading()
                }
            }

            AdEvent.AdEventType.COMPLETED -> {
                telemetryReporter.addAdEndedEvent(event.ad?.adId)
            }

            // A skip ends the ad on this side. Completion is reported for live streams, adPlaying
            // is cleared, the loading indicator is hidden, and the player position at the moment
            // of the skip goes to telemetry.
            AdEvent.AdEventType.SKIPPED -> {
                Logger.debug(TAG, "AdEvent.AdEventListener -> SKIPPED")

                trackAdCompletion()
                setAdPlaying(false)
                stopAdTracking()
                telemetryReporter.addAdSkippedEvent(event.ad?.adId, exoPlayer?.currentPosition)
            }

            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                telemetryReporter.addAdBreakStartEvent()
            }

            // Marks the end of an ad break. The indicator is hidden, the current ad is reported,
            // adPlaying is cleared and listeners are told content resumed. For streams eligible
            // for markers, the loader is released here instead of waiting for releasePlayer.
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                Logger.debug(TAG, "AdEvent.AdEventListener -> CONTENT_RESUME_REQUESTED")

                stopAdTracking()
                adTrackingReporter.reportCurrentAd()

                setAdPlaying(false)
                notifyContentResumed()

                if (gt12Content.isEligibleForMarkers(currentStream)) {
                    releaseAdsLoader()
                }

                telemetryReporter.addAdBreakEndEvent()
                telemetryReporter.addPlayingEvent()
            }

            // Completion is reported at the third quartile as well as on skip, so for live streams
            // a report can go out before the ad finishes.
            AdEvent.AdEventType.THIRD_QUARTILE -> {
                trackAdCompletion()
            }

            // LOG events carry an adData map. Only the error codes "402" and "400" become an ad
            // error plus a skipped ad break in telemetry.
            AdEvent.AdEventType.LOG -> {
                val errorCode = event.adData["errorCode"]
                if (errorCode == "402" || errorCode == "400") {
                    telemetryReporter.addAdErrorEvent(errorCode, event.adData["errorMessage"])
                    telemetryReporter.addAdBreakSkippedEvent(event.ad?.adId, true)
                }
            }
            else -> {
                // Needed for ignoring all others
            }
        }
    }

    // True from an ad's LOADED event until SKIPPED, CONTENT_RESUME_REQUESTED or releasePlayer.
    // While it is true, positions are not saved and content startup is not reported.
    private var adPlaying: Boolean = false
    private var adType: String? = null
    private var adInfo: AdInfo? = null
    private var streamSource: MediaSource? = null
    private var adPlaybackListener: CaptionsListener? = null
    private var playerReadyNotified: Boolean = false
    private var streamPropertiesListener: StreamPropertiesListener? = null
    private var currentStream: PlayableStream? = null
    // Allows only one reload retry for certain crypto errors per stream. stopPlayback resets it.
    private var fallbackAttempted: Boolean = false
    private var muted: Boolean = false
    // Empty until setId is called, and exposed through id.
    private var sessionId: String = ""

    // Settings changes and every connectivity emission both rerun the bitrate check. The
    // connectivity error handler is empty, so an error simply ends that subscription.
    init {
        settingsPrefs.addListener {
            updatePreferredBitrate()
        }

        connectivityProvider.observeConnectivity()
            .subscribe({
                updatePreferredBitrate()
            }, { })
    }

    @VisibleForTesting fun setAdPlaying(playing: Boolean) {
        adPlaying = playing
    }

    // Removes the preroll from the content position. For example, a position of 45 000 with a 30
    // 000 preroll gives 15 000. With a position of -1 or no current stream, the previous offset is
    // kept.
    private fun updatePlaybackOffset() {
        val trackDuration = getCurrentPosition()
        currentStream?.run {
            val adDuration = preRollDuration
            if (trackDuration != -1L) {
                playbackOffset = trackDuration - adDuration
            }
        }
    }

    // Progress is written on the IO scheduler and observed on the main scheduler. Nothing happens
    // when no stream is loaded.
    private fun updateProgress(position: Long) {
        currentStream?.also {
            val streamProgressObservable = updateProgressUseCase.updateProgress(it, position)
            val sp = SchedulerProvider
            streamProgressObservable.subscribeOn(sp.ioScheduler())
                .observeOn(sp.mainScheduler())
                .subscribeWithErrorLog()
        }
    }

    private fun clearTracks() {
        mediaTrackRepository.clear()
    }

    // Runs on release so captions from the old stream are not left on screen.
    private fun clearSubtitles() {
        videoRenderer?.textOutput?.setCues(null)
    }

    // Only live streams get an override. The developer setting wins first, then the
    // forced-subtitles preference supplies the stream's getCastCid value, and otherwise there is
    // none.
    private fun subtitleLanguageFor(stream: PlayableStream?): String? {
        return if (stream is LivePlaybackParams) {
            when {
                devSettingsHelper.isSkippable -> devSettingsHelper.title
                appPrefs.forceAutoEnabledSubtitles -> stream.getCastCid()
                else -> null
            }
        } else {
            null
        }
    }

    // Wi-Fi uses the wifi bitrate setting and any other connection uses the mobile one. Both are
    // asserted non-null, so a missing setting throws.
    private fun getPreferredBitrate(): Bitrate {
        val preferredBitrate: Bitrate
        val settings = settingsPrefs.settings
        if (connectivityProvider.isWifi) {
            preferredBitrate = settings.wifiBitrate!!
        } else {
            preferredBitrate = settings.mobileBitrate!!
        }
        return preferredBitrate
    }

    // Returns true only when at least one state listener implements HttpErrorListener.
    // onPlayerError uses this result to decide whether the error is suppressed.
    private fun notifyHttpError(e: HttpDataSource.HttpDataSourceException): Boolean {
        val listeners = playerStateListeners
            .filterIsInstance(HttpErrorListener::class.java)

        return if (listeners.isNotEmpty()) {
            listeners.forEach { it.onHttpError(e) }
            true
        } else {
            false
        }
    }

    // Hides the ad loading indicator only. Ad reporting itself is not stopped here.
    private fun stopAdTracking() {
        adPlaybackListener?.hideLoading()
    }

    // Builds a new track selector, renderers and player for the stream, using the given load
    // control. When no renderer is attached it only logs, leaving exoPlayer null, so prepareSource
    // later logs that the player was not initialized.
    private fun createPlayer(
        stream: PlayableStream,
        loadControl: LoadControl,
        playWhenReady: Boolean
    ) {
        if (videoRenderer == null) {
            Logger.warn(TAG, "Invalid initialization of ExoPlayer. Null videoRenderer")
            return
        }

        val trackSelector = trackSelectorFactory.createTrackSelector()
        this.trackSelector = trackSelector

        val renderersFactory = deviceRenderersFactory.createRenderersFactory(stream)
        val player = exoPlayerFactory.createExoPlayer(
            trackSelector, loadControl, renderersFactory
        )
        exoPlayer = player

        // A SurfaceView is preferred when the renderer has one; otherwise its plain surface is
        // used.
        if (videoRenderer!!.surfaceView != null) {
            player.setVideoSurfaceView(videoRenderer!!.surfaceView)
        } else {
            player.setVideoSurface(videoRenderer!!.surface)
        }
        player.addListener(this)

        // The debug analytics listener is attached only while the developer setting is active. The
        // video format and bandwidth listeners are attached on every player.
        if (devSettingsHelper.isActive) {
            DebugLoggingAnalyticsListener().also { debugAnalyticsListener = it }
                .apply { player.addAnalyticsListener(this) }
        }
        VideoFormatListener(stream.streamType, videoRenderer!!.videoFormatDebugOutput)
            .also { videoFormatAnalyticsListener = it }
            .apply { player.addAnalyticsListener(this) }

        player.addAnalyticsListener(bandwidthEstimateListener)
        // playWhenReady is set before prepare, so a player created with false stays paused once it
        // is ready.
        player.playWhenReady = playWhenReady
    }

    // Read by isLocal, isPlaybackActive and isPrepared. It is false when there is no player.
    private val isBuffering: Boolean
        get() = exoPlayer?.playbackState == Player.STATE_BUFFERING

    private fun notifyAdPlaybackStarted() {
        playerEventListeners.forEach { it.onStreamReady() }
    }

    private fun notifyAdPrepared() {
        playerEventListeners.forEach { it.onStreamStopped() }
    }

    // Stores Long.MAX_VALUE as the progress, then tells each streaming listener that the content
    // is complete.
    private fun notifyContentComplete() {
        updateProgress(Long.MAX_VALUE)
        playerEventListeners.forEach { it.onContentComplete() }
    }

    // Reports content start for startup timing on every call, then calls onStreamBuffering on each
    // streaming listener.
    private fun notifyContentResumed() {
        streamStartupTimeReporter.onContentStarted()
        playerEventListeners.forEach { it.onStreamBuffering() }
    }

    // A call without properties passes null to the stream-properties listener. onPlayerError does
    // this when no lower stream is chosen.
    private fun notifyStreamProperties(properties: StreamProperties? = null) {
        streamPropertiesListener?.onStreamProperties(properties)
    }

    private fun notifyPlaybackStarted() {
        playerEventListeners.forEach { it.onStreamStarted() }
    }

    private fun notifyPlayerReady() {
        playerEventListeners.forEach { it.onPlaybackTypeChanged(this) }
    }

    // Runs after every track change: audio is selected first, then subtitles, then listeners hear
    // that the stream started.
    private fun onTracksReady() {
        selectAudioTrack()
        selectSubtitleTrack()
        notifyPlaybackStarted()
    }

    // Order matters: the source is set, the saved volume restored, the player prepared, the ads
    // loader bound, and only then is the start position sought. The ready notification goes out
    // once per player, because releasePlayer clears playerReadyNotified. With a null source or no
    // player it only logs a warning.
    private fun prepareSource(source1: MediaSource?, startPosition: Long?) {
        val player = exoPlayer
        if (source1 != null && player != null) {
            mediaSource = source1
            // Hides the surface while the current content carries no video
            val eventListener = object : NoOpMediaSourceEventListener() {
                override fun onDownstreamFormatChanged(
                    windowIndex: Int,
                    mediaPeriodId: MediaSource.MediaPeriodId?,
                    mediaLoadData: MediaLoadData
                ) {
                    // On each downstream format change, the surface is hidden when the player has
                    // no video track, as with audio-only content.
                    videoRenderer?.surfaceView?.visibility =
                        if (player.hasVideoTrack()) View.VISIBLE else View.GONE
                }
            }
            source1.addEventListener(handler, eventListener)
            sourceEventListener = eventListener
            player.setMediaSource(source1)
            savedVolume ?.run(::setVolume)
            player.prepare()
            adsLoader?.run { setPlayer(player) }
            startPosition?.run(::seekTo)
            if (!playerReadyNotified) {
                notifyPlayerReady()
                playerReadyNotified = true
            }

            playerStateListeners.forEach {
                it.onPlaybackEnded()
            }
        } else {
            Logger.warn(TAG, "Player was not initialized")
        }
    }

    // The offset and volume are read before the player is released, because both come from the
    // live player. Analytics listeners are detached and all references cleared, then the ad state
    // is reset and playerReadyNotified cleared, so the next player notifies readiness again.
    private fun releasePlayer() {
        updatePlaybackOffset()
        savedVolume = exoPlayer?.volume
        clearSubtitles()
        mediaTrackRepository.updateLastKnownIndex()
        telemetryReporter.reset()
        smartBufferManager.reset()

        exoPlayer?.let { player ->
            player.release()
            debugAnalyticsListener?.run { player.removeAnalyticsListener(this) }
            videoFormatAnalyticsListener?.run { player.removeAnalyticsListener(this) }
            player.removeAnalyticsListener(bandwidthEstimateListener)
            exoPlayer = null
        }
        debugAnalyticsListener = null
        videoFormatAnalyticsListener = null

        mediaSource?.let { source ->
            sourceEventListener?.run { source.removeEventListener(this) }
            mediaSource = null
        }
        sourceEventListener = null

        setAdPlaying(false)
        removeAdViews()
        releaseAdsLoader()

        playerReadyNotified = false
        trackSelector = null

        clearTracks()
        bufferedPosition = -1
    }

    // The field is nulled before release, so a later call finds no loader and does nothing.
    private fun releaseAdsLoader() {
        adsLoader?.run {
            adsLoader = null
            release()
        }
    }

    // Runs when forced or when the stream is not playing. It always reloads with muted set, so no
    // preroll is built, and with playback starting as soon as the player is ready.
    private fun reloadStream(overrideIfMuted: Boolean) {
        if (overrideIfMuted || !isPlaying()) {
            loadStream(currentStream, true, true, reloadPosition(), audioLanguage)
        }
    }

    // Runs only while playing. Unlike reloadStream it passes muted as false, so a preroll may be
    // built again, and the new player starts paused.
    private fun reloadIfPlaying() {
        if (isPlaying()) {
            loadStream(currentStream, false, true, reloadPosition(), audioLanguage)
        }
    }

    // The reload position excludes the preroll, which loadStream adds back.
    private fun reloadPosition(): Long =
        if (getCurrentPosition() == -1L) -1L else getPlaybackOffsetMs()

    // Removes any ad UI left in the renderer's ad container.
    private fun removeAdViews() {
        videoRenderer?.run { adViewGroup }?.removeAllViews()
    }

    // loadStream uses this to skip prerolls for live streams that are ad-free.
    fun PlayableStream.isDvrStream(): Boolean = this is LivePlaybackParams && isAdFree()

    // Ad reports are requested only for live streams. The subscription is not kept.
    private fun trackAdCompletion() {
        if (currentStream is LivePlaybackParams) {
            adsCompletionUseCase.observeAdReports().subscribeWithErrorLog()
        }
    }

    // errorHandled means a specific tracking event was already sent, so the generic one below is
    // skipped. errorSuppressed means recovery has started, so the player is kept. Otherwise the
    // player is released and state listeners get onPlaybackResumed. The cause is unwrapped because
    // the player wraps the source exception.
    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)

        Logger.error(TAG, "onPlayError", error)

        var errorHandled: Boolean = false
        var errorSuppressed: Boolean = false
        val innerCause = error.cause ?: error

        when (innerCause) {
            is BehindLiveWindowException -> {
                // Falling behind the live window reloads the stream at the current offset and
                // keeps the error from tearing down playback.
                reloadStream(true)
                errorSuppressed = true
            }
            is DrmSession.DrmSessionException -> {
                errorHandled = true
                trackingHelper.dispatch(
                    null, null,
                    Tracking.ActionEvents.ERROR,
                    Tracking.PlaybackEvents.EXO_PLAYER,
                    innerCause.javaClass.simpleName,
                    null, null
                )

                // If a lower stream is available and its properties exist, they are sent to the
                // listener. NOT_APPLICABLE sends null. If no lower stream is available, or its
                // properties are null, the error is not suppressed and the player is released.
                when (streamingConfigurationManager.getLowerStreamAvailability(currentStream)) {
                    StreamConfigSelector.LowerStreamAvailability.LOWER_STREAM_AVAILABLE -> {
                        streamingConfigurationManager.getLowerStreamProperties(currentStream)?.run {
                            notifyStreamProperties(this)
                            errorSuppressed = true
                        }
                    }
                    StreamConfigSelector.LowerStreamAvailability.LOWER_STREAM_NOT_AVAILABLE -> {
                    }
                    StreamConfigSelector.LowerStreamAvailability.NOT_APPLICABLE -> {
                        notifyStreamProperties()
                        errorSuppressed = true
                    }
                }
            }
            is MediaCodec.CryptoException -> {
                errorHandled = true

                trackingHelper.dispatch(
                    null, null,
                    Tracking.ActionEvents.ERROR,
                    Tracking.PlaybackEvents.EXO_PLAYER,
                    "${innerCause.javaClass.simpleName}_${innerCause.errorCode}",
                    null, null
                )

                // Codes 1, 4 and 6 use the lower-stream fallback. In the NOT_APPLICABLE case the
                // first such error reloads once, and later ones send null properties. Any other
                // crypto error code is suppressed and reloads every time.
                when (innerCause.errorCode) {
                    1, 4, 6 -> {
                        when (streamingConfigurationManager.getLowerStreamAvailability(currentStream)) {
                            StreamConfigSelector.LowerStreamAvailability.LOWER_STREAM_AVAILABLE -> {
                                streamingConfigurationManager.getLowerStreamProperties(currentStream)?.run {
                                    notifyStreamProperties(this)
                                    errorSuppressed = true
                                }
                            }
                            StreamConfigSelector.LowerStreamAvailability.LOWER_STREAM_NOT_AVAILABLE -> {
                            }
                            StreamConfigSelector.LowerStreamAvailability.NOT_APPLICABLE -> {
                                if (!fallbackAttempted) {
                                    reloadStream(true)
                                    fallbackAttempted = true
                                    errorSuppressed = true
                                } else {
                                    notifyStreamProperties()
                                    errorSuppressed = true
                                }
                            }
                        }
                    }
                    else -> {
                        errorSuppressed = true
                        reloadStream(true)
                    }
                }
            }
            is MediaCodecDecoderException -> {
                // Decoder failures are suppressed through setMuted(true), which forces a reload
                // without prerolls.
                errorSuppressed = true
                setMuted(true)
            }
            is HttpDataSource.HttpDataSourceException -> {
                // HTTP errors are suppressed only when some HttpErrorListener received them.
                errorSuppressed = notifyHttpError(innerCause)
            }
            is ArrayIndexOutOfBoundsException -> {
                // Handled like decoder failures: a forced reload without prerolls.
                errorSuppressed = true
                setMuted(true)
            }
        }

        // The generic tracking event goes out for every error type except DRM and crypto errors,
        // which were tracked above.
        if (!errorHandled) {
            trackingHelper.dispatch(
                null, null,
                Tracking.ActionEvents.ERROR,
                Tracking.PlaybackEvents.EXO_PLAYER,
                innerCause.javaClass.simpleName,
                null, emptyMap()
            )
        }

        // When no recovery was started, the player is torn down.
        if (!errorSuppressed) {
            releasePlayer()

            playerStateListeners.forEach {
                it.onPlaybackResumed()
            }
        }
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) = Unit

    override fun onLoadingChanged(isLoading: Boolean) = Unit

    // Maps the player state to state-listener calls. Idle sends 0 to onPlaybackStateChanged,
    // buffering calls onPlaybackReady, ready calls onPlaybackPrepared or onPlaybackPaused
    // depending on playWhenReady, and ended calls onPlaybackError after content completion.
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_IDLE -> {
                Logger.debug(TAG, "onPlayerStateChanged -> onPlayerIdle")

                playerStateListeners.forEach {
                    it.onPlaybackStateChanged(0)
                }
            }
            Player.STATE_BUFFERING -> {
                Logger.debug(TAG, "onPlayerStateChanged -> onPlayerBuffering")

                playerStateListeners.forEach {
                    it.onPlaybackReady()
                }
            }
            Player.STATE_READY -> {
                Logger.debug(
                    TAG, "onPlayerStateChanged -> " +
                            if (playWhenReady) "onPlayerIsPlaying" else "onPlayerPaused"
                )
                // Startup readiness is reported only for content, not ads. The bitrate is -1 when
                // no video format is known yet.
                if (!adPlaying) {
                    exoPlayer?.apply {
                        streamStartupTimeReporter.onContentReady(
                            videoFormat?.bitrate ?: -1,
                            totalBufferedDuration
                        )
                    }
                }
                if (playWhenReady) {
                    playerStateListeners.forEach {
                        it.onPlaybackPrepared()
                    }
                    // Each READY state with playWhenReady outside an ad hides the indicator and
                    // notifies content resumed again.
                    if (!adPlaying) {
                        stopAdTracking()
                        notifyContentResumed()
                    }
                } else {
                    playerStateListeners.forEach {
                        it.onPlaybackPaused()
                    }
                }
            }
            Player.STATE_ENDED -> {
                Logger.debug(TAG, "onPlayerStateChanged -> onPlayerFinished")

                notifyContentComplete()
                playerStateListeners.forEach {
                    it.onPlaybackError()
                }
            }
        }
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }

    // Only seeks save progress, using the offset with the preroll removed.
    override fun onPositionDiscontinuity(reason: Int) {
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            updateProgress(getPlaybackOffsetMs())
        }
    }

    // Ad group times from the timeline go to streaming listeners through onBandwidthSamples.
    // Start-over streams are skipped, and nothing is sent without a player.
    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        if (currentStream?.isStartOver != true) {
            exoPlayer?.let {
                val values = adTimeRetriever.getAdGroupTimesSeconds(it, timeline)
                playerEventListeners.forEach { listener ->
                    listener.onBandwidthSamples(values)
                }
            }
        }
    }

    // The repository lists for types 1, 2 and 3 are rebuilt from scratch on every change. The
    // ready notification is sent once per player, and then audio and subtitle preferences are
    // applied to the new track set.
    override fun onTracksChanged(tracks: Tracks) {
        clearTracks()
        mediaTrackRepository.getTrackList(1)?.apply {
            addAll(tracks.getTracksOfType(1))
        }
        mediaTrackRepository.getTrackList(2)?.apply {
            addAll(tracks.getTracksOfType(2))
        }
        mediaTrackRepository.getTrackList(3)?.apply {
            addAll(tracks.getTracksOfType(3))
        }

        if (!playerReadyNotified) {
            notifyPlayerReady()
            playerReadyNotified = true
        }
        onTracksReady()
    }

    // With exactly one audio track, index 0 is chosen. Otherwise the requested language, or
    // failing that the app default, is matched using the Dolby preference, with index 0 as the
    // fallback. The requested language is then cleared, so later track changes use the app
    // default.
    private fun selectAudioTrack() {
        val audioTracks = getTracks(C.TRACK_TYPE_AUDIO)
        if (audioTracks.size == 1) {
            selectTrack(C.TRACK_TYPE_AUDIO, 0)
        } else {
            this.audioLanguage = audioLanguage ?: appPrefs.audioLanguageCode

            val withDolby = appPrefs.isAudioLanguageSelectedDolby
            val trackAvailable = audioLanguage?.let { lang ->
                mediaTrackRepository.findPreferredTrack(audioTracks, lang, withDolby)
            }
            if (trackAvailable != null) {
                applyTrackSelection(C.TRACK_TYPE_AUDIO, trackAvailable)
            } else {
                selectTrack(C.TRACK_TYPE_AUDIO, 0)
            }
            audioLanguage = null
        }
    }

    // With no language set it returns early and leaves the current text selection. Every text
    // track whose ISO 639-1 code matches is selected in turn, so with several matches the last one
    // wins.
    private fun selectSubtitleTrack() {
        this.subtitleLanguage = subtitleLanguageOverride ?: appPrefs.subtitleLangSelected
        if (subtitleLanguage == null) return
        val textTracks = getTracks(C.TRACK_TYPE_TEXT)
        textTracks.forEachIndexed { index, track ->
            if (subtitleLanguage == track.languageIso639_1) {
                selectTrack(C.TRACK_TYPE_TEXT, index)
            }
        }
        subtitleLanguage = null
        subtitleLanguageOverride = null
    }

    // Cues are rebuilt with adjusted lines before they reach the renderer's text output.
    override fun onCues(cues: List<Cue>) {
        val cueList = adjustCues(cues)
        videoRenderer?.textOutput?.setCues(cueList)
    }

    // Each cue is rebuilt; a fractional line is moved down by SUBTITLE_OFFSET as a fraction of the
    // view. For example, a line of 0.8 becomes 0.9. Other lines keep their value and type. Only the
    // text, alignment, line and size are kept.
    private fun adjustCues(cues: List<Cue>): List<Cue> {
        val result = mutableListOf<Cue>()
        cues.forEach { cue ->
            val isFraction = cue.line != Cue.DIMEN_UNSET && cue.lineType == Cue.LINE_TYPE_FRACTION
            val line = if (isFraction) cue.line + SUBTITLE_OFFSET else cue.line
            val cueBuilder = Cue.Builder()
                .setText(cue.text ?: "")
                .setTextAlignment(cue.textAlignment)
                .setLine(line, if (isFraction) Cue.LINE_TYPE_FRACTION else cue.lineType)
            // The size is copied only when set. Otherwise the builder's default applies.
            val textSizeFraction = cue.size
            if (textSizeFraction != Cue.DIMEN_UNSET) {
                cueBuilder.setSize(textSizeFraction)
            }
            val adjustedCue = cueBuilder.build()
            result.add(adjustedCue)
        }
        return result
    }

    // This creates a fresh ads loader for each build, releasing any previous one first.
    private fun buildAdsMediaSource(contentMediaSource: MediaSource?): MediaSource? {
        releaseAdsLoader()
        adsLoader = imaAdsLoaderFactory.createAdsLoader(
            adEventListener,
            adErrorListener,
            gt12Content.isEligibleForMarkers(currentStream)
        )
        adsLoader?.setPlayer(exoPlayer)
        val adsLoaderProvider = DefaultMediaSourceFactory.AdsLoaderProvider { adsLoader }
        val adMediaSourceFactory = DefaultMediaSourceFactory(context).apply {
            setAdsLoaderProvider(adsLoaderProvider)
        }
        // Preroll info is looked up even when ads are disabled, but the ad type, content URL and
        // impression are set only when ads are enabled. A null or empty VAST URL sends no
        // impression. A null tag gives the factory a null URI.
        adInfo = adsHelper.findPrerollAdInfo(currentStream)

        val tag = if (adsHelper.isAdsEnabled(currentStream)) {
            adType = adInfo?.videoAdType
            val tag = adInfo?.vastUrl
            adTrackingReporter.setContentUrl(adType)
            if (!tag.isNullOrEmpty()) {
                adTrackingReporter.reportAdImpression("preroll")
            }
            tag
        } else {
            null
        }

        Logger.debug(TAG, "Build ads media source: $tag")
        return mediaSourceFactory.createAdsMediaSource(
            tag?.let { Uri.parse(tag) },
            adMediaSourceFactory,
            contentMediaSource,
            videoRenderer,
            adsLoader
        )
    }

    // Places an extra ad in front of the saved content source at the given position, reusing the
    // current player instead of creating a new one. The loader is recreated first, so no earlier
    // ad state remains. Both the content URL and the impression use the same label.
    override fun loadStream(ad: String, position: Long, programInfo: ProgramBaseInfo?) {
        exoPlayer?.stop()
        Logger.debug(TAG, "Load additional ads with url $ad and position $position")
        releaseAdsLoader()
        removeAdViews()
        adsLoader = imaAdsLoaderFactory.createAdsLoader(
            adEventListener,
            adErrorListener,
            gt12Content.isEligibleForMarkers(currentStream)
        )
        adsLoader?.setPlayer(exoPlayer)
        val adsLoaderProvider = DefaultMediaSourceFactory.AdsLoaderProvider { adsLoader }
        val adMediaSourceFactory = DefaultMediaSourceFactory(context).apply {
            setAdsLoaderProvider(adsLoaderProvider)
        }
        adTrackingReporter.setContentUrl("bcff")
        prepareSource(
            mediaSourceFactory.createAdsMediaSource(
                Uri.parse(ad),
                adMediaSourceFactory,
                streamSource,
                videoRenderer,
                adsLoader
            ),
            position
        )
        stopAdTracking()
        // A null program gives "null" as the program id, because toString is called on the
        // nullable value.
        zTracker.track(AdProgramEvent(programInfo?.programId.toString(), programInfo?.cid))
        adTrackingReporter.reportAdImpression("bcff")
    }

    override fun removeEventListener(playerStateListener: PlayerEventListener) {
        playerStateListeners.remove(playerStateListener)
    }

    // Returns 0 when there is no player.
    override fun getBufferedPosition(): Long = exoPlayer?.bufferedPosition ?: 0

    override fun setCaptionsListener(listener: CaptionsListener?) {
        adPlaybackListener = listener
    }

    // Does nothing for a null stream or when the tenant variant is not enabled by default. The
    // start position adds the preroll: with a 30 000 preroll, a position of -1 starts at 30 000
    // and a position of 5 000 at 35 000. A live start of 0, or a session that does not support
    // start positions, gets null, so no seek happens.
    fun loadStream(
        stream: PlayableStream?,
        muted: Boolean,
        overridePrevious: Boolean,
        position: Long,
        language: String?
    ) {
        if (stream == null) {
            return
        }

        if (variant.isEnabledByDefault()) {
            stopPlayback()
            currentStream = stream
            var startPosition: Long? =
                stream.preRollDuration + (if (position == -1L) 0 else position)
            if (stream is LivePlaybackParams && startPosition == 0L) {
                startPosition = null
            }
            if (stream is StreamSession && !stream.streamInfo.supportsStartPosition) {
                startPosition = null
            }

            // Pings the host of the chosen URL, or an empty host when no URL is available.
            val currentStreamUrl = stream.selectWatchUrl(preferredBitrate)
            pingTimeCalculator.startPing(
                currentStreamUrl?.url?.let { uriProvider.parse(it).build().host } ?: ""
            )

            val latencyMeasurer = (stream as? LivePlaybackParams)?.watchTrackingInfo?.let {
                latencyMeasurerFactory.createLatencyMeasurer(it)
            }
            val bufferSize = smartBufferManager.bufferSizeFor(stream.bufferType)
            Logger.debug(TAG, "Setting stream using buffer $bufferSize")
            Logger.debug(TAG, "Stream url: ${currentStreamUrl?.url}")
            streamSource = mediaSourceFactory.createMediaSource2(
                stream, currentStreamUrl, latencyMeasurer)

            // Muted loads and ad-free live streams skip the ads wrapper, so the content source is
            // prepared directly.
            val prerollAd = if (muted || stream.isDvrStream()) {
                null
            } else {
                buildAdsMediaSource(streamSource)
            }
            if (prerollAd != null) {
                streamStartupTimeReporter.onAdsExpected()
            }
            // These fields are set before the player exists, because onTracksChanged reads them
            // once tracks arrive.
            this.audioLanguage = language
            this.muted = muted
            this.subtitleLanguageOverride = subtitleLanguageFor(stream)

            // overridePrevious becomes the new player's playWhenReady.
            createPlayer(stream, LoadControlFactory.create(bufferSize), overridePrevious)
            // Latency, telemetry and buffer management attach only when createPlayer actually
            // built a player.
            exoPlayer?.let {
                latencyMeasurer?.attachPlayer(it)
                telemetryReporter.setPlayer(it, videoRenderer?.surfaceView, bufferSize)
                smartBufferManager.attachPlayer(it)
            }
            prepareSource(prerollAd ?: streamSource, startPosition)
            stopAdTracking()
        }
    }

    // Live streams use the live buffer, timeshift and offline recordings use the local buffer, and
    // everything else uses the default.
    private val PlayableStream.bufferType: BufferType
        get() = when (this) {
            is LivePlaybackParams -> BufferType.LIVE
            is TimeshiftSource, is OfflineLocalRecordingPlaybackParams -> BufferType.LOCAL
            else -> BufferType.OTHER
        }

    // True while playing or buffering, outside an ad and not paused.
    override fun isLocal(): Boolean =
        !(!isPlaying() && !isBuffering) && !adPlaying && !isPaused()

    override fun isStreamPaused(): Boolean =
        isPaused()

    // Reloads only when the preferred bitrate really changed and the stream is playing.
    protected fun updatePreferredBitrate() {
        val bitrate = getPreferredBitrate()
        if (preferredBitrate != bitrate) {
            Logger.debug(TAG, "updatePreferredBitrate: ${bitrate.name}")
            preferredBitrate = bitrate
            reloadIfPlaying()
        }
    }

    // True while content is playing or buffering, or at any time during an ad.
    override fun isPlaybackActive(): Boolean =
        !(!isPlaying() && !isBuffering) || adPlaying

    override fun addStreamingListener(e: StreamingEventListener?) {
        if (e != null) {
            playerEventListeners.add(e)
        }
    }

    // While playing, this reports the selected track's language. Otherwise it reports the
    // repository's stored audio language.
    override fun getActiveAudioLanguage(): String? =
        if (isPlaying()) {
            getCurrentTrack()
        } else {
            mediaTrackRepository.audioLanguage
        }

    override fun getTrackIndex(trackType: Int): Int = mediaTrackRepository.getSelectedIndex(trackType)

    override fun getTracks(trackType: Int): List<MediaTrack> = mediaTrackRepository.getTracks(trackType)

    override fun getCurrentTrack(): String? = mediaTrackRepository.getSelectedAudioLanguage()

    // True only while playing or buffering, during an ad, and not paused. resume relies on it.
    override fun isPrepared(): Boolean {
        return (isPlaying() || isBuffering) && adPlaying && !isPaused()
    }

    // A linear search by group id over the current tracks. Returns null when there is no player or
    // no match.
    fun findTrackGroup(trackGroupId: String): TrackGroup? {
        val player = exoPlayer ?: return null
        for (i in 0 until player.currentTracks.groups.size) {
            val group = player.currentTracks.groups[i]
            if (group.mediaTrackGroup.id == trackGroupId) {
                return group.mediaTrackGroup
            }
        }
        return null
    }

    // Returns true when there is no player.
    override fun isReady(): Boolean = exoPlayer?.playWhenReady ?: true

    override fun getPlaybackOffsetMs(): Long {
        updatePlaybackOffset()
        return playbackOffset
    }

    override fun setVolume(volume: Float) {
        exoPlayer?.volume = volume
    }

    // An out-of-range index, -1 included, passes null, which disables that track type. Returns
    // false when the repository has no list for the type.
    override fun selectTrack(trackType: Int, index: Int): Boolean {
        Logger.debug(TAG, "setSelectedTrack: $trackType, $index")
        val tracks = mediaTrackRepository.getTrackList(trackType) ?: return false
        return applyTrackSelection(
            trackType,
            if (index >= 0 && index < tracks.size) tracks[index] else null
        )
    }

    // A null track disables the type. Otherwise the group is looked up and its override replaces
    // any other override for that type. The repository records the choice only when the parameters
    // were applied, and false is returned without a player or matching group.
    override fun applyTrackSelection(trackType: Int, track: MediaTrack?): Boolean {
        val player = exoPlayer ?: return false
        val parameters = if (track == null) {
            player.trackSelectionParameters
                .buildUpon()
                .setTrackTypeDisabled(trackType, true)
                .build()
        } else {
            val trackGroup = findTrackGroup(track.trackGroupId) ?: return false
            player.trackSelectionParameters
                .buildUpon()
                .setOverrideForType(TrackSelectionOverride(trackGroup, track.trackIndex))
                .setTrackTypeDisabled(trackType, false)
                .build()
        }
        player.trackSelectionParameters = parameters
        mediaTrackRepository.setSelectedTrack(trackType, track)
        return true
    }

    override fun getDuration(): Long = exoPlayer?.duration ?: C.TIME_UNSET

    override fun getType(): MediaPlayback.PlaybackType = MediaPlayback.PlaybackType.LOCAL

    override fun addEventListener(playerStateListener: PlayerEventListener) {
        playerStateListeners.add(playerStateListener)
    }

    // Ready and set to play. Without a player isReady returns true, but the state check still
    // fails.
    override fun isPlaying(): Boolean =
        (exoPlayer?.playbackState == Player.STATE_READY) && isReady()

    override fun isLive(): Boolean = false

    override fun seekTo(positionMs: Long) {
        exoPlayer?.seekTo(positionMs)
    }

    override fun resume() {
        if (isPrepared()) {
            play()
        }
    }

    override fun getAudioTrackIndex(): Int =
        if (isPlaying()) {
            getTrackIndex(C.TRACK_TYPE_AUDIO)
        } else {
            mediaTrackRepository.getLastKnownIndex(C.TRACK_TYPE_AUDIO)
        }

    // Only a ready player with playWhenReady off counts as paused. Buffering with playWhenReady
    // off does not.
    override fun isPaused(): Boolean {
        val isPlayWhenReady = exoPlayer?.playWhenReady ?: false
        return exoPlayer?.playbackState == Player.STATE_READY && !isPlayWhenReady
    }

    // Saves the content position the way stopPlayback does; nothing is saved during ads.
    override fun updateState() {
        if (exoPlayer != null && !adPlaying) {
            streamSettingsCache.savePlaybackPosition(getPlaybackOffsetMs())
        }
    }

    // Progress and position are saved before stop, while the player still reports them, and are
    // skipped during ads. Listeners get onPlaybackStopped only when a player existed, but the
    // stream and the fallback flag are reset on every call.
    override fun stopPlayback() {
        exoPlayer?.let { player ->
            if (!adPlaying) {
                updateProgress(getPlaybackOffsetMs())
                streamSettingsCache.savePlaybackPosition(getPlaybackOffsetMs())
            }
            telemetryReporter.addStreamClosed()
            player.stop()
            releasePlayer()
            playerStateListeners.forEach {
                it.onPlaybackStopped()
            }
        }
        currentStream = null
        fallbackAttempted = false
    }

    // Saves progress on every pause, even without a player, in which case the last offset is used.
    override fun pause() {
        exoPlayer?.playWhenReady = false
        telemetryReporter.onPause()
        updateProgress(getPlaybackOffsetMs())
    }

    override fun play() {
        exoPlayer?.playWhenReady = true
        telemetryReporter.onPlay()
    }

    override fun setPreferredSubtitleLanguage(language: String?) {
        subtitleLanguageOverride = language
    }

    // True always forces a reload. False reloads only when not playing. Either way reloadStream
    // loads with muted set.
    override fun setMuted(muted: Boolean) {
        reloadStream(muted)
    }

    override fun hasDuration(): Boolean = getDuration() != C.TIME_UNSET

    override fun removeStreamingListener(e: StreamingEventListener?) {
        playerEventListeners.remove(e)
    }

    // Returns -1 without a player or when the duration is unknown. The content position excludes
    // ad time, so it differs from the player's raw position during an ad.
    override fun getCurrentPosition(): Long {
        val contentPosition = exoPlayer?.contentPosition ?: return -1L
        @Suppress("MagicNumber")
        val isValidPosition =
            (getDuration() != C.TIME_UNSET && contentPosition >= -1)

        return if (isValidPosition) {
            contentPosition
        } else {
            -1L
        }
    }

    // Moves the streaming listener from the old renderer to the new one, so only the current
    // renderer receives events.
    override fun setVideoListener(videoRenderer: VideoRenderer) {
        this.videoRenderer?.streamingListener?.run(::removeStreamingListener)
        this.videoRenderer = videoRenderer
        addStreamingListener(videoRenderer.streamingListener)
    }

    override fun clearVideoListener() {
        this.videoRenderer?.streamingListener?.run(::removeStreamingListener)
        this.videoRenderer = null
    }

    // overrideIfMuted is passed as loadStream's muted flag, and playWhenReady as overridePrevious,
    // which createPlayer applies as playWhenReady.
    override fun prepare(
        stream: PlayableStream?,
        overrideIfMuted: Boolean,
        playWhenReady: Boolean,
        position: Long,
        audioLang: String?

    ) {
        loadStream(stream, overrideIfMuted, playWhenReady, position, audioLang)
    }

    override fun setSurfaceListener(listener: StreamPropertiesListener?) {
        streamPropertiesListener = listener
    }

    override fun getPosition(): Long = getCurrentPosition()

    // Truncated to Int, so positions beyond Int.MAX_VALUE milliseconds overflow.
    override val playbackPosition: Int
        get() = getCurrentPosition().toInt()

    // This player plays on the device; casting is the cast player's.
    override fun isCasting(): Boolean = false

    override fun isMuted(): Boolean = muted

    override fun isPlaying2(): Boolean = isPlaying()

    override fun isLive2(): Boolean = isLive()

    // Both release paths end in stopPlayback.
    override fun release2() = release()

    override fun release() = stopPlayback()

    override val id: String
        get() = sessionId

    override fun setId(id: String) {
        sessionId = id
    }

    companion object {
        private val TAG = PlayerTag.getTag()
        /**
         * The fraction of the view height added to fractional cue lines in adjustCues.
         */
        private const val SUBTITLE_OFFSET: Float = 0.1f
    }
}

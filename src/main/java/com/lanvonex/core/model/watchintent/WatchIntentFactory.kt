/*
 * Builds WatchIntent objects for each kind of playback: live, recording, replay, timeshift,
 * local-storage timeshift, offline local recording, and VOD movie, episode and trailer. They are
 * built either from request params or from a PlayableStream that already exists. createWatchIntent
 * first runs the params through WatchIntentParamsValidator and wraps the outcome in a
 * WatchIntentResult, while createFromPlayable gets params from the playable and builds the intent
 * without validating them. Each private builder gets stream properties from StreamConfigSelector,
 * using the DRM need, the casting state and an optional external stream id, builds device
 * capabilities, and hands these, the injected collaborators and string flags to the intent's
 * constructor. Channel-based builders first load the Channel2 asynchronously, and recording and
 * replay also zip in the first stored progress entry. VOD builders work synchronously and wrap the
 * result in Single.just.
 */
package com.lanvonex.core.model.watchintent

import android.os.Build
import api.WatchApi
import io.reactivex.Single
import cast.CastStateProvider
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.core.cast.CastWrapper
import com.lanvonex.core.component.progress.repository.ProgressRepository
import com.lanvonex.core.pin.PinManager
import com.lanvonex.core.player.PlayableStream
import com.lanvonex.core.player.StreamConfigSelector
import com.lanvonex.core.provider.AdIdGenerator
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.core.views.ads.GetPauseAdUseCase
import com.lanvonex.core.views.ads.Gt12ViewStateUseCase
import com.lanvonex.playbacksdk.device.PlaybackCapabilitiesManager
import com.lanvonex.tcf.TcfManager
import common.AppInfo
import common.LongDivider
import app.config.AppPreferences
import app.config.ExternalLinkTenantConfig
import connectivity.ConnectivityProvider
import download.DownloadDataSourceProvider
import factory.Channel2
import factory.ChannelFieldProvider
import factory.ChannelsDataSource
import progress.ProgramProgress
import app.evsano.EvsaNoManager
import app.watch.source.LivePlaybackParams
import app.watch.source.OfflineLocalRecordingPlaybackParams
import app.watch.source.RecordingSource
import app.watch.source.ReplaySource
import app.watch.source.TimeshiftPlayable
import app.watch.source.TimeshiftSource
import app.watch.source.VodEpisodePlayable
import app.watch.source.VodMoviePlayable
import app.watch.source.VodTrailerPlaybackParams
import storage.StorageInfo

/**
 * Holds only injected collaborators and no mutable state of its own, so each call reads live
 * values afresh: connectivity, casting state, consent string and audio preferences. For
 * channel-based intents these reads happen inside map, when the channel is emitted. For VOD
 * intents they happen when the builder method is called.
 */
class WatchIntentFactory(
    private val appPrefs: AppPreferences,
    private val channelsDataSource: ChannelsDataSource,
    private val connectivityProvider: ConnectivityProvider,
    private val watchIntentParamsValidator: WatchIntentParamsValidator,
    private val zapiInterface: ZapiService2,
    private val zapiV3Interface: WatchApi,
    private val livePlayableFactory: LivePlaybackParams.LivePlaybackParamsFactory,
    private val recordingPlayableFactory: RecordingSource.RecordingSourceFactory,
    private val replayPlayableFactory: ReplaySource.ReplaySourceFactory,
    private val timeshiftPlayableFactory: TimeshiftPlayable.TimeshiftPlayableFactory,
    private val vodTrailerPlayableFactory: VodTrailerPlaybackParams.Factory,
    private val vodMoviePlayableFactory: VodMoviePlayable.VodMoviePlayableFactory,
    private val vodEpisodePlayableFactory: VodEpisodePlayable.VodEpisodePlayableFactory,
    private val localRecordingPlayableFactory: OfflineLocalRecordingPlaybackParams.Factory,
    private val channelFieldProvider: ChannelFieldProvider,
    private val downloadDataSource: DownloadDataSourceProvider,
    private val androidOSProvider: AndroidOsProvider,
    private val variant: ExternalLinkTenantConfig,
    private val lpvrStorageManager: CastStateProvider,
    private val lpvrTimeshiftPlayableFactory: TimeshiftSource.TimeshiftSourceFactory,
    private val diskInfoProvider: StorageInfo,
    private val memoryDurationProvider: LongDivider,
    private val checkPinUseCase: PinManager,
    private val progressRepository: ProgressRepository,
    private val evsaNoManager: EvsaNoManager,
    private val getGt12StateUseCase: Gt12ViewStateUseCase,
    private val getPauseAdUseCase: GetPauseAdUseCase,
    private val adIdProvider: AdIdGenerator,
    private val tcfManager: TcfManager,
    private val buildConfigProvider: AppInfo,
    private val castWrapper: CastWrapper,
    private val playbackCapabilitiesManager: PlaybackCapabilitiesManager,
    private val streamingConfigurationManager: StreamConfigSelector
) {


    /**
     * Should we [.createWatchIntent] directly when a [PlayableStream]
     * exists ?
     */
    fun createFromPlayable(playable: PlayableStream, isCastDeviceSelected: Boolean): Single<WatchIntent> {
        // Each branch asks the playable for its params and casts them with as, so a playable whose
        // createIntentParams returns a different params type fails with a ClassCastException. The
        // offline local recording branch drops isCastDeviceSelected, because that builder takes no
        // cast argument.
        val watchIntentSingle = when (playable) {
            is LivePlaybackParams -> createLiveWatchIntent(playable.createIntentParams() as LiveWatchIntentParams, isCastDeviceSelected)
            is RecordingSource -> createRecordingWatchIntent(playable.createIntentParams() as RecordingWatchIntentParams, isCastDeviceSelected)
            is ReplaySource -> createReplayWatchIntent(playable.createIntentParams() as ReplayWatchIntentParams, isCastDeviceSelected)
            is TimeshiftPlayable -> createTimeshiftWatchIntent(playable.createIntentParams() as TimeshiftWatchIntentParams, isCastDeviceSelected)
            is TimeshiftSource -> createLpvrTimeshiftWatchIntent(playable.createIntentParams() as LpvrTimeshiftWatchIntentParam, isCastDeviceSelected)
            is OfflineLocalRecordingPlaybackParams -> createLocalRecordingWatchIntent(playable.createIntentParams() as LocalRecordingWatchIntentParams)
            else -> {
                // This throws directly while the method runs, not as an error inside the returned
                // Single. Callers therefore see it as a thrown exception rather than in onError.
                // Any playable type not listed above ends up here.
                throw Exception("WatchIntent for $playable not implemented yet")
            }
        }

        // Unlike createWatchIntent, this path does not run WatchIntentParamsValidator and returns
        // a bare WatchIntent rather than a WatchIntentResult.
        return watchIntentSingle
    }

    // The validator's Single runs first, and the intent is built only inside flatMap once
    // validation has emitted. An error from the validator or from a builder, such as a failed
    // channel lookup, reaches the caller as an error of the returned Single rather than as a
    // ValidationError.
    fun createWatchIntent(watchIntentParams: WatchIntentParams, isCastDeviceSelected: Boolean): Single<WatchIntentResult> {
        return watchIntentParamsValidator.validate(watchIntentParams)
            .flatMap { validationResult ->
                when (validationResult) {
                    // Successful is matched by equality against the when subject, not by an is
                    // check. Every other validation result falls to the else branch and is
                    // returned as a ValidationError that carries it.
                    Successful -> {
                        // This when is an expression with no else branch, so WatchIntentParams
                        // must be a sealed type with every subtype listed here. Adding a new
                        // params subtype stops compilation until a branch is added.
                        val watchIntentSingle: Single<WatchIntent> = when (watchIntentParams) {
                            is LiveWatchIntentParams -> createLiveWatchIntent(watchIntentParams, isCastDeviceSelected)
                            is RecordingWatchIntentParams -> createRecordingWatchIntent(watchIntentParams, isCastDeviceSelected)
                            is ReplayWatchIntentParams -> createReplayWatchIntent(watchIntentParams, isCastDeviceSelected)
                            is TimeshiftWatchIntentParams -> createTimeshiftWatchIntent(watchIntentParams, isCastDeviceSelected)
                            is VodTrailerWatchIntentParams -> createVodTrailerWatchIntent(watchIntentParams, isCastDeviceSelected)
                            is VodMovieWatchIntentParams -> createVodMovieWatchIntent(watchIntentParams, isCastDeviceSelected)
                            is VodEpisodeWatchIntentParams -> createPrisaNiaEpisodeWatchIntent(watchIntentParams, isCastDeviceSelected)
                            is LocalRecordingWatchIntentParams -> createLocalRecordingWatchIntent(watchIntentParams)
                            is LpvrTimeshiftWatchIntentParam -> createLpvrTimeshiftWatchIntent(watchIntentParams, isCastDeviceSelected)
                        }
                        // The intent is wrapped so that success and ValidationError share the
                        // single WatchIntentResult type that callers receive.
                        watchIntentSingle.map { WatchIntentCreated(it) }
                    }
                    else -> Single.just(ValidationError(validationResult))
                }
            }
    }

    // Loads the channel by cid, then builds the live intent from it. The intent receives the
    // connectivity flag, the pause-ad use case, the ad id provider and the TCF consent string.
    private fun createLiveWatchIntent(params: LiveWatchIntentParams, isCastDeviceSelected: Boolean): Single<WatchIntent> {
        return channelsDataSource.getChannel(params.cid)
            .map { channel: Channel2 ->
                val isConnected =
                    if (connectivityProvider.isConnected()) FLAG_TRUE else FLAG_FALSE
                // enforceClearStream overrides the channel, and the short-circuit skips the
                // channel lookup when it is set. For example, enforceClearStream = true gives
                // false whatever the channel needs, while false on a channel that needs DRM gives
                // true.
                val isDrmRequired = !params.enforceClearStream && channelFieldProvider.isDrmRequired(channel)
                // Live playback has no external stream id, so null is passed. The DRM flag fills
                // the parameter named isWidevine, and the current casting state fills the one
                // named isDashSupported, as the named arguments in the trailer builder show.
                val streamProperties = streamingConfigurationManager.resolveStreamProperties(null, isDrmRequired, castWrapper.isCasting())
                val capabilities = playbackCapabilitiesManager.buildCapabilities()

                LiveWatchIntent(
                    streamProperties,
                    capabilities,
                    isCastDeviceSelected,
                    params.trackingObject,
                    params.isCastConnect,
                    channel,
                    params.isPreview,
                    channelFieldProvider.isRestricted(channel),
                    zapiInterface,
                    isConnected,
                    getPauseAdUseCase = getPauseAdUseCase,
                    livePlayableFactory = livePlayableFactory,
                    useHttps = isHttpsCapable(),
                    variant = variant,
                    lpvrStorageManager = lpvrStorageManager,
                    adIdProvider = adIdProvider,
                    tcString = tcfManager.getConsentString()
                )
            }
    }

    // Builds the intent for an offline recording, keyed by the channel id stored on that
    // recording. It takes no cast selection and passes no connectivity, HTTPS or consent flags. It
    // does receive the download data source, the OS provider and the PIN manager.
    private fun createLocalRecordingWatchIntent(params: LocalRecordingWatchIntentParams): Single<WatchIntent> {
        return channelsDataSource.getChannel(params.offlineLocalRecording.cid)
            .map { channel ->
                val isDrmRequired = !params.enforceClearStream && channelFieldProvider.isDrmRequired(channel)
                // The casting argument is fixed to false here, so offline playback resolves stream
                // properties as if no cast session existed.
                val streamProperties = streamingConfigurationManager.resolveStreamProperties(null, isDrmRequired, false)
                val capabilities = playbackCapabilitiesManager.buildCapabilities()

                LocalRecordingWatchIntent(
                    streamProperties,
                    capabilities,
                    params.trackingObject,
                    params.offlineLocalRecording,
                    params.startPositionAfterPadding,
                    localRecordingPlayableFactory = localRecordingPlayableFactory,
                    downloadDataSource = downloadDataSource,
                    androidOSProvider = androidOSProvider,
                    checkPinUseCase = checkPinUseCase
                )
            }
    }

    // Builds the local-storage timeshift intent from the channel and the stream info in the
    // params. The storage info and LongDivider collaborators go with it, along with the start
    // position and the timestamp in seconds at which a PIN becomes required.
    private fun createLpvrTimeshiftWatchIntent(params: LpvrTimeshiftWatchIntentParam, isCastDeviceSelected: Boolean): Single<WatchIntent> {
        return channelsDataSource.getChannel(params.cid)
            .map { channel: Channel2 ->
                val isDrmRequired = !params.enforceClearStream && channelFieldProvider.isDrmRequired(channel)
                // As for offline recordings, the casting argument is always false, whatever
                // castWrapper reports.
                val streamProperties = streamingConfigurationManager.resolveStreamProperties(null, isDrmRequired, false)
                val capabilities = playbackCapabilitiesManager.buildCapabilities()

                LpvrTimeshiftWatchIntent(
                    streamProperties,
                    capabilities,
                    isCastDeviceSelected,
                    params.trackingObject,
                    params.streamInfo,
                    channel,
                    lpvrTimeshiftPlayableFactory,
                    startPositionInMs = params.startPositionInMs,
                    pinRequiredAtTimestampInSeconds = params.pinRequiredAtTimestampInSeconds,
                    diskInfoProvider = diskInfoProvider,
                    memoryDurationProvider = memoryDurationProvider
                )
            }
    }

    // Needs both the channel and any saved playback progress for the program, fetched in parallel
    // and combined before the intent is built.
    private fun createRecordingWatchIntent(params: RecordingWatchIntentParams, isCastDeviceSelected: Boolean): Single<WatchIntent> {
        val cid = params.recordingInfo.cid
        val channelSingle = channelsDataSource.getChannel(cid)
        // first(emptyList()) turns the progress stream into a Single. It emits the first list, or
        // an empty list if the stream completes without emitting, so the zip below waits for that
        // first emission.
        val progressListSingle = progressRepository.getProgressForShow(params.recordingInfo.programId)
            .first(emptyList())

        // Only the first ProgramProgress entry is kept, and it becomes null when the list is
        // empty. If either the channel or the progress source fails, the zipped Single fails and
        // no intent is built.
        return channelSingle.zipWith(progressListSingle, { channel: Channel2, progressList: List<ProgramProgress> -> Pair(channel, progressList.firstOrNull()) })
            .map {
                // Connectivity is reported as the "True" or "False" string from the companion
                // object, read when the zipped pair arrives.
                val isConnected = if (connectivityProvider.isConnected()) FLAG_TRUE else FLAG_FALSE
                // it.first is the Channel2 from the zip, and it.second is the optional progress
                // entry passed as programProgress below.
                val isDrmRequired = !params.enforceClearStream && channelFieldProvider.isDrmRequired(it.first)
                val streamProperties = streamingConfigurationManager.resolveStreamProperties(null, isDrmRequired, castWrapper.isCasting())
                val capabilities = playbackCapabilitiesManager.buildCapabilities()

                RecordingWatchIntent(
                    streamProperties,
                    capabilities,
                    isCastDeviceSelected,
                    params.trackingObject,
                    params.isCastConnect,
                    params.recordingInfo,
                    params.startPositionAfterPadding,
                    params.playWhenReady,
                    channelFieldProvider.isRestricted(it.first),
                    zapiInterface,
                    it.first,
                    isConnected,
                    getGt12StateUseCase = getGt12StateUseCase,
                    recordingPlayableFactory = recordingPlayableFactory,
                    useHttps = isHttpsCapable(),
                    programProgress = it.second,
                    isGt12bv = it.first.gt12Config,
                    tcString = tcfManager.getConsentString()
                )
            }
    }

    // Mirrors the recording builder but also passes the WatchApi interface, EvsaNoManager and the
    // allowReplayAd flag, with no connectivity flag. Its positional arguments put trackingObject
    // before isCastDeviceSelected, unlike the other intents, so this order must stay in step with
    // ReplayWatchIntent's constructor.
    private fun createReplayWatchIntent(params: ReplayWatchIntentParams, isCastDeviceSelected: Boolean): Single<WatchIntent> {
        val cid = params.programInfo.cid
        val channelSingle = channelsDataSource.getChannel(cid)
        // Progress is looked up by program id, and an empty result falls back to an empty list
        // exactly as for recordings.
        val progressListSingle = progressRepository.getProgressForShow(params.programInfo.programId)
            .first(emptyList())

        // Pairs the channel with the first progress entry, or null when none exists. The channel
        // supplies the restriction state and the gt12Config used below.
        return channelSingle.zipWith(progressListSingle, { channel: Channel2, progressList: List<ProgramProgress> -> Pair(channel, progressList.firstOrNull()) })
            .map {
                // The same DRM rule as the other channel-based builders applies:
                // enforceClearStream wins, otherwise the channel decides.
                val isDrmRequired = !params.enforceClearStream && channelFieldProvider.isDrmRequired(it.first)
                val streamProperties = streamingConfigurationManager.resolveStreamProperties(null, isDrmRequired, castWrapper.isCasting())
                val capabilities = playbackCapabilitiesManager.buildCapabilities()

                ReplayWatchIntent(
                    streamProperties,
                    capabilities,
                    params.trackingObject,
                    isCastDeviceSelected,
                    params.isCastConnect,
                    params.programInfo,
                    it.first,
                    params.playWhenReady,
                    channelFieldProvider.isRestricted(it.first),
                    zapiV3Interface,
                    zapiInterface,
                    evsaNoManager,
                    getGt12StateUseCase,
                    startPositionAfterPadding = params.startPositionAfterPadding,
                    replayPlayableFactory = replayPlayableFactory,
                    useHttps = isHttpsCapable(),
                    programProgress = it.second,
                    isGt12bv = it.first.gt12Config,
                    allowReplayAd = params.allowReplayAd,
                    tcString = tcfManager.getConsentString()
                )
            }
    }

    // Builds the server-side timeshift intent from the channel. It passes the time at which the
    // timeshift was registered, in seconds, and the start position in milliseconds.
    private fun createTimeshiftWatchIntent(params: TimeshiftWatchIntentParams, isCastDeviceSelected: Boolean): Single<WatchIntent> {
        return channelsDataSource.getChannel(params.cid)
            .map { channel: Channel2 ->
                val isConnected =
                    if (connectivityProvider.isConnected()) FLAG_TRUE else FLAG_FALSE
                // When enforceClearStream is true, channelFieldProvider.isDrmRequired is never
                // called.
                val isDrmRequired = !params.enforceClearStream && channelFieldProvider.isDrmRequired(channel)
                // Unlike the local-storage timeshift builder, this one passes the live casting
                // state to the stream configuration.
                val streamProperties = streamingConfigurationManager.resolveStreamProperties(null, isDrmRequired, castWrapper.isCasting())
                val capabilities = playbackCapabilitiesManager.buildCapabilities()

                TimeshiftWatchIntent(
                    streamProperties,
                    capabilities,
                    isCastDeviceSelected,
                    params.trackingObject,
                    params.isCastConnect,
                    channel,
                    params.playWhenReady,
                    channelFieldProvider.isRestricted(channel),
                    wifiOrBetterString = isConnected,
                    zapiInterface = zapiInterface,
                    timeshiftRegisteredAtTimeInSecs = params.timeshiftRegisteredAtTimeInSecs,
                    startPositionInMs = params.startPositionInMs,
                    timeshiftPlayableFactory = timeshiftPlayableFactory,
                    useHttps = isHttpsCapable()
                )
            }
    }

    // Builds the movie intent synchronously from the params alone; no channel lookup is involved.
    // Casting state, capabilities, consent string and audio preferences are read at call time, not
    // at subscription.
    private fun createVodMovieWatchIntent(params: VodMovieWatchIntentParams, isCastDeviceSelected: Boolean): Single<WatchIntent> {
        // A null vodStatus makes the comparison false, so the stream is treated as clear. For
        // example, vodStatus = null gives false, and drmRequired = true with enforceClearStream =
        // false gives true.
        val isDrm = !params.enforceClearStream && params.vodStatus?.drmRequired == true
        val isCasting = castWrapper.isCasting()
        // The SVOD term's stream id takes priority over the one in vodStatus. If both are null,
        // null is passed on to stream resolution.
        val externalStreamId = params.svodTerm?.externalStreamId ?: params.vodStatus?.externalStreamId
        val capabilities = playbackCapabilitiesManager.buildCapabilities()
        // Stream properties already present in the params are used as they are, and resolution
        // runs only when they are null. Capabilities above are built in either case.
        val streamProperties = params.streamProperties ?: streamingConfigurationManager.resolveStreamProperties(externalStreamId, isDrm, isCasting)

        return Single.just(
            VodMovieWatchIntent(
                streamProperties,
                capabilities,
                isCastDeviceSelected,
                params.trackingObject,
                params.isCastConnect,
                params.vodMovie,
                params.vodStatus,
                params.svodTerm,
                getPreferredAudioLanguage(),
                zapiInterface,
                startPosition = params.startPositionAfterPadding,
                vodMoviePlayableFactory = vodMoviePlayableFactory,
                useHttps = isHttpsCapable(),
                tcString = tcfManager.getConsentString(),
                isPreferredAudioFormatDolby = isPreferredAudioFormatDolby()
            )
        )
    }

    // Works like the movie builder, but there is no SVOD term, so the external stream id comes
    // only from vodStatus.
    private fun createPrisaNiaEpisodeWatchIntent(params: VodEpisodeWatchIntentParams, isCastDeviceSelected: Boolean): Single<WatchIntent> {
        val capabilities = playbackCapabilitiesManager.buildCapabilities()
        val tcString = tcfManager.getConsentString()
        val externalStreamId = params.vodStatus?.externalStreamId
        val isCasting = castWrapper.isCasting()
        // A null vodStatus or a false drmRequired yields a clear stream, and enforceClearStream
        // forces clear regardless.
        val isDrm = !params.enforceClearStream && params.vodStatus?.drmRequired == true
        // Stream properties supplied in the params take priority over the resolved ones.
        val streamProperties = params.streamProperties ?: streamingConfigurationManager.resolveStreamProperties(externalStreamId, isDrm, isCasting)

        return Single.just(
            VodEpisodeWatchIntent(
                streamProperties,
                capabilities,
                isCastDeviceSelected,
                params.trackingObject,
                params.isCastConnect,
                params.vodEpisodePlayableData,
                params.vodStatus,
                getPreferredAudioLanguage(),
                zapiInterface,
                startPosition = params.startPositionAfterPadding,
                vodEpisodePlayableFactory = vodEpisodePlayableFactory,
                useHttps = isHttpsCapable(),
                tcString = tcString,
                isPreferredAudioFormatDolby = isPreferredAudioFormatDolby()
            )
        )
    }

    // Trailers never check enforceClearStream or any DRM flag, and they always request FHD
    // quality. The current casting state is passed as isDashSupported.
    private fun createVodTrailerWatchIntent(params: VodTrailerWatchIntentParams, isCastDeviceSelected: Boolean): Single<WatchIntent> {
        val isCasting = castWrapper.isCasting()
        val streamProperties = streamingConfigurationManager.resolveStreamProperties(
            params.vodTrailerInfo.externalStreamId,
            isWidevine = false,
            isDashSupported = isCasting,
            forceFhdQuality = true
        )
        // Arguments to VodTrailerWatchIntent are all positional, so their order must match its
        // constructor.
        val capabilities = playbackCapabilitiesManager.buildCapabilities()

        return Single.just(
            VodTrailerWatchIntent(
                streamProperties,
                capabilities,
                isCastDeviceSelected,
                params.trackingObject,
                params.isCastConnect,
                params.vodTrailerInfo,
                zapiInterface,
                params.startPositionAfterPadding,
                vodTrailerPlayableFactory,
                isHttpsCapable(),
                tcfManager.getConsentString()
            )
        )
    }

    // Returns the stored audio language code, which may be null when no preference is set, and is
    // passed unchanged to the VOD intents.
    private fun getPreferredAudioLanguage(): String? = appPrefs.audioLanguageCode

    // Read on every VOD build, so a changed preference applies to the next intent without
    // recreating this factory.
    private fun isPreferredAudioFormatDolby(): Boolean = appPrefs.isAudioLanguageSelectedDolby()

    // Flags are passed to the intents as these strings rather than as Booleans, and connectivity,
    // wifiOrBetterString and useHttps all use them.
    companion object {
        const val FLAG_TRUE = "True"
        const val FLAG_FALSE = "False"
    }

    // Evaluated on each build and returned as a string flag. For example, a debug build on any SDK
    // gives "False", and a release build on API 21 or newer gives "True".
    private fun isHttpsCapable(): String {
        // HTTPS is only reported for non-debug builds on Lollipop and newer
        return if (buildConfigProvider.isDebug || !androidOSProvider.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            FLAG_FALSE
        } else {
            FLAG_TRUE
        }
    }
}

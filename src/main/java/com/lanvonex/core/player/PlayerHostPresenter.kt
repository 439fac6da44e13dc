/*
 * Drives playback for a player screen: the public watch methods each build a WatchIntentParams for
 * live, replay, recording, timeshift, VOD or trailer content and pass it to watch(). watch() turns
 * the params into a WatchIntent through the factory, asks WatchManager for a playable and pushes
 * the outcome to the attached PlayerView. resumeStream restores the last session at start-up,
 * either by handing a ready playable straight to the view or by running stored params back through
 * watch(). Failures go through handleWatchError, which routes ZapiException codes to view
 * callbacks, and validation results go through showValidationError. A view must be attached before
 * watch() does anything, and each new watch or resume request disposes the earlier subscription,
 * so only the newest result reaches the view.
 */
package com.lanvonex.core.player

import app.ad.ReplayAdPolicy
import app.ad.ReplayAdType
import common.DispatcherProvider
import common.Logger
import app.config.AppPreferences
import app.config.NullSessionConfig
import app.config.NullTenantConfig
import config.ResumePlayable
import config.ResumeUseCase
import config.ResumeWatchIntent
import app.watch.source.LivePlaybackParams
import app.watch.source.RecordingSource
import app.watch.source.ReplaySource
import app.watch.source.TimeshiftPlayable
import app.watch.source.TimeshiftSource
import app.watch.source.VodEpisodePlayable
import app.watch.source.VodMoviePlayable
import app.watch.source.VodTrailerPlaybackParams
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import com.lanvonex.core.cast.CastWrapper
import com.lanvonex.core.component.channel.RestoreSelectedChannelUseCase
import com.lanvonex.core.component.language.LanguageNamesUseCase
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.model.Term
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.VodTrailerInfo
import com.lanvonex.core.model.watchintent.ChannelUnavailableError
import com.lanvonex.core.model.watchintent.HiQNeededError
import com.lanvonex.core.model.watchintent.LiveWatchIntentParams
import com.lanvonex.core.model.watchintent.LocalRecordingWatchIntentParams
import com.lanvonex.core.model.watchintent.LpvrTimeshiftWatchIntentParam
import com.lanvonex.core.model.watchintent.RecordingWatchIntent
import com.lanvonex.core.model.watchintent.RecordingWatchIntentParams
import com.lanvonex.core.model.watchintent.ReplayWatchIntentParams
import com.lanvonex.core.model.watchintent.TimeshiftWatchIntentParams
import com.lanvonex.core.model.watchintent.ValidationError
import com.lanvonex.core.model.watchintent.ValidationResult
import com.lanvonex.core.model.watchintent.VodEpisodeWatchIntent
import com.lanvonex.core.model.watchintent.VodEpisodeWatchIntentParams
import com.lanvonex.core.model.watchintent.VodMovieWatchIntent
import com.lanvonex.core.model.watchintent.VodMovieWatchIntentParams
import com.lanvonex.core.model.watchintent.VodTrailerWatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntent
import com.lanvonex.core.model.watchintent.WatchIntentCreated
import com.lanvonex.core.model.watchintent.WatchIntentFactory
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.model.watchintent.WifiNeededError
import com.lanvonex.core.player.tracking.PlaybackTracker
import com.lanvonex.core.player.types.VodEpisodePlayableData
import com.lanvonex.core.service.retrofit.WatchManager
import com.lanvonex.core.tracking.PendingTracking
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TrackingDispatcher
import com.lanvonex.network_util.exceptions.ZapiException
import com.lanvonex.playbacksdk.media.StreamProperties
import io.reactivex.exceptions.CompositeException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import schedulers.SchedulerProvider

/**
 * Implements ManagedPlayerView; apart from the injected collaborators, its only state is the
 * attached view, two Rx subscriptions and one coroutine job.
 */
class PlayerHostPresenter(
    private val watchManager: WatchManager,
    private val watchIntentFactory: WatchIntentFactory,
    private val castWrapper: CastWrapper,
    private val resumeUseCase: ResumeUseCase,
    private val restoreSelectedChannelUseCase: RestoreSelectedChannelUseCase,
    private val trackingHelper: TrackingDispatcher,
    private val trackingDispatcher: PendingTracking,
    private val languageNamesUseCase: LanguageNamesUseCase,
    private val logStreamReceivedEventUseCase: PlaybackTracker,
    private val replayAdHelper: ReplayAdPolicy,
    private val appPrefs: AppPreferences
) : ManagedPlayerView {

    companion object {
        /**
         * Log tag shared by watch and resume error logging.
         */
        private const val TAG = "PlayerHostPresenter"
    }

    /**
     * Set by attachView and cleared by detachView; every later use is null-safe, so results
     * arriving after detach are dropped.
     */
    private var view: PlayerView? = null
    /**
     * Subscription from resumeStream; it is replaced on each resume and disposed by watch() and
     * onStop.
     */
    private var resumeDisposable: Disposable? = null
    /**
     * Shared by watch() and observeWatchIntent; whichever of them runs last disposes the other's
     * subscription and takes its place.
     */
    private var watchDisposable: Disposable? = null
    /**
     * Job for the language-name load started in onStart and cancelled in onStop.
     */
    private var scopeJob: Job? = null
    /**
     * Created once per presenter; onStop cancels only the job, not this scope, so a later onStart
     * can launch into it again.
     */
    private val scope = CoroutineScope(DispatcherProvider.default)

    /**
     * Only a CompositeException is inspected: each ZapiException inside it is logged and routed by
     * errorCode to a view callback, and if at least one was found the method ends there. A plain
     * throwable, including a bare ZapiException, or a composite holding no ZapiException, reaches
     * only the log line at the end.
     */
    private fun handleWatchError(throwable: Throwable) {
        // With no attached view the error is dropped without being logged.
        val view = view ?: return
        val composite = throwable as? CompositeException
        val exceptions = composite?.exceptions
        if (exceptions != null) {
            var handled = false
            exceptions.forEach {
                if (it is ZapiException) {
                    Logger.error(TAG, "Watch error", it)
                    when (it.errorCode) {
                        // This code also clears the stored audio and subtitle selection before the
                        // error is shown.
                        26 -> {
                            resetAppPrefs()
                            view.onZapiError(it)
                        }
                        411 -> {
                            // RecordingCid is reported only when the payload is a
                            // RecordingWatchIntent whose recordingInfo and cid are both non-null;
                            // otherwise nothing reaches the view for this code.
                            val recordingWatchIntent = it.payload as? RecordingWatchIntent

                            recordingWatchIntent?.let { intent ->
                                intent.recordingInfo?.let { recordingInfo ->
                                    recordingInfo.cid?.let { cid ->
                                        view.onLatencyReported(RecordingCid(cid))
                                    }
                                }
                            }
                        }
                        436 -> {
                            view.onZapiError(it)
                        }
                        545 -> {
                            // This code and 584 below are shown the same way, through the
                            // payload's VOD intent.
                            showVodWatchError(it)
                        }
                        584 -> {
                            showVodWatchError(it)
                        }
                        else -> {
                            // Errors not marked as expected also report UnknownWatchError before
                            // the generic onZapiError.
                            if (!it.isExpectedError) {
                                view.onLatencyReported(UnknownWatchError)
                            }
                            view.onZapiError(it)
                        }
                    }
                    // Set for each ZapiException, so a composite holding two of them triggers two
                    // rounds of view callbacks.
                    handled = true
                }
            }
            if (handled) {
                return
            }
        }

        // Reached only when no ZapiException was handled above.
        Logger.error(TAG, "Watch error", throwable)
    }

    /**
     * Only live, timeshift and replay params carry a channel to remember; replay uses the cid of
     * its program, and every other kind leaves the saved channel unchanged.
     */
    private fun saveSelectedChannel(params: WatchIntentParams) {
        when (params) {
            is LiveWatchIntentParams ->
                restoreSelectedChannelUseCase.save(cid = params.cid)
            is TimeshiftWatchIntentParams ->
                restoreSelectedChannelUseCase.save(cid = params.cid)
            is ReplayWatchIntentParams ->
                restoreSelectedChannelUseCase.save(cid = params.programInfo.cid)
            else -> { }
        }
    }

    private fun trackAppStart() {
        // Used when resume finds NullTenantConfig; it always reports a LIVE event.
        trackingHelper.trackAction(null, null, Tracking.ActionEvents.WATCH, Tracking.PlaybackEvents.LIVE, "app_start")
    }

    private fun trackResumeEvent(resumePlayable: ResumePlayable) {
        // Maps the kind of resumed playable to a playback event; a playable matching none of these
        // types is tracked with a null event. All three tracking helpers send the same "app_start"
        // label.
        val playbackEventMapping: Tracking.TrackingObject? = when (resumePlayable.playable) {
            is LivePlaybackParams -> Tracking.PlaybackEvents.LIVE
            is ReplaySource -> Tracking.PlaybackEvents.REPLAY
            is RecordingSource -> Tracking.PlaybackEvents.PVR
            is VodTrailerPlaybackParams -> Tracking.PlaybackEvents.VOD_MOVIE
            is TimeshiftPlayable -> Tracking.PlaybackEvents.TIMESHIFT
            is VodMoviePlayable -> Tracking.PlaybackEvents.VOD_MOVIE
            is VodEpisodePlayable -> Tracking.PlaybackEvents.VOD_MOVIE
            is TimeshiftSource -> Tracking.PlaybackEvents.LPVR_TIMESHIFT
            else -> {
                null
            }
        }
        trackingHelper.trackAction(null, null, Tracking.ActionEvents.WATCH, playbackEventMapping, "app_start")
    }

    private fun trackWatchIntent(resumeWatchIntent: ResumeWatchIntent) {
        // Used as an expression without else, so this when must cover every params subtype; a new
        // WatchIntentParams subtype will not compile until it is mapped here.
        val playbackEventMapping = when (resumeWatchIntent.params) {
            is LiveWatchIntentParams -> Tracking.PlaybackEvents.LIVE
            is ReplayWatchIntentParams -> Tracking.PlaybackEvents.REPLAY
            is RecordingWatchIntentParams -> Tracking.PlaybackEvents.PVR
            is TimeshiftWatchIntentParams -> Tracking.PlaybackEvents.TIMESHIFT
            is VodEpisodeWatchIntentParams -> Tracking.PlaybackEvents.VOD_MOVIE
            is VodMovieWatchIntentParams -> Tracking.PlaybackEvents.VOD_MOVIE
            is VodTrailerWatchIntentParams -> Tracking.PlaybackEvents.VOD_MOVIE
            is LocalRecordingWatchIntentParams -> Tracking.PlaybackEvents.LPVR
            is LpvrTimeshiftWatchIntentParam -> Tracking.PlaybackEvents.LPVR_TIMESHIFT
        }
        trackingHelper.trackAction(null, null, Tracking.ActionEvents.WATCH, playbackEventMapping, "app_start")
    }

    private fun resetAppPrefs() {
        // Triggered by error code 26 in handleWatchError.
        appPrefs.resetAudioAndSubtitleSelection()
    }

    private fun showValidationError(validationResult: ValidationResult) {
        // Each known result maps to one view call; unlisted results get none.
        when (validationResult) {
            is WifiNeededError -> {
                view?.onPaused()
            }
            is HiQNeededError -> {
                view?.onStopped()
            }
            is ChannelUnavailableError -> {
                view?.showMessage()
            }
            else -> {
            }
        }

        // Runs for every validation result, including unlisted ones.
        view?.onLatencyReported(UnknownWatchError)
    }

    private fun showVodWatchError(throwable: ZapiException) {
        // The payload is tested against both intent types: a movie intent shows an error with the
        // movie's id and title, and an episode intent passes its series and season ids and its
        // title to onStreamReady.
        val vodMovieIntent = throwable.payload.let {
            it as? VodMovieWatchIntent
        }
        vodMovieIntent?.vodMovie?.let { vodMovie ->
            view?.showError(vodMovie.id, vodMovie.title)
        }

        val vodEpisodeIntent = throwable.payload.let {
            it as? VodEpisodeWatchIntent
        }
        vodEpisodeIntent?.vodEpisodePlayableData?.let { vodEpisodePlayableData ->
            view?.onStreamReady(
                seriesId = vodEpisodePlayableData.seriesId,
                seasonId = vodEpisodePlayableData.seasonId,
                episodeId = vodEpisodePlayableData.title
            )
        }
    }

    override fun preparePlayable(playable: PlayableStream): Completable {
        // Delegates to logStreamReceivedEventUseCase and returns its Completable unchanged.
        return logStreamReceivedEventUseCase.execute(playable)
    }

    fun watchLive(cid: String, actionTrackingReference: Tracking.TrackingObject?, skipConfirmation: Boolean, enforceClearStream: Boolean) {
        val liveWatchIntent = LiveWatchIntentParams(
            cid = cid,
            trackingObject = actionTrackingReference
        ).apply {
            // These two flags are mutable properties set after construction, not constructor
            // arguments.
            this.skipConfirmation = skipConfirmation
            this.enforceClearStream = enforceClearStream
        }
        watch(liveWatchIntent)
    }

    fun watchLpvrTimeshift(lpvrTimeshiftWatchIntentParam: LpvrTimeshiftWatchIntentParam) {
        watch(lpvrTimeshiftWatchIntentParam)
    }

    fun watchReplay(
        programBaseInfo: ProgramInfo,
        actionTrackingReference: Tracking.TrackingObject?,
        position: Long,
        startPlay: Boolean,
        skipConfirmation: Boolean,
        enforceClearStream: Boolean,
        replayAdState: ReplayAdType
    ) {
        // The ad policy decides from replayAdState whether replay ads are allowed, and the result
        // goes into allowReplayAd.
        val isReplayAllowed = replayAdHelper.isReplayAllowed(replayAdState)
        ReplayWatchIntentParams(
            programInfo = programBaseInfo,
            trackingObject = actionTrackingReference,
            startPositionAfterPadding = position,
            allowReplayAd = isReplayAllowed,
            playWhenReady = startPlay
        ).let {
            // Both apply calls change the same params object before it is passed to watch().
            it.apply { this.skipConfirmation = skipConfirmation }
            it.apply { this.enforceClearStream = enforceClearStream }
            watch(it)
        }
    }

    fun watchRecording(
        recordingInfo: RecordingInfo,
        actionTrackingReference: Tracking.TrackingObject?,
        position: Long,
        startPlay: Boolean,
        enforceClearStream: Boolean
    ) {
        val recordingWatchIntent = RecordingWatchIntentParams(
            recordingInfo = recordingInfo,
            trackingObject = actionTrackingReference,
            startPositionAfterPadding = position,
            playWhenReady = startPlay
        ).apply {
            // Set after construction, as for the other content kinds.
            this.enforceClearStream = enforceClearStream
        }
        watch(recordingWatchIntent)
    }

    fun watchTimeshift(
        cid: String,
        actionTrackingReference: Tracking.TrackingObject?,
        position: Long,
        offset: Int,
        startPlay: Boolean,
        enforceClearStream: Boolean
    ) {
        // position becomes startPositionInMs and offset becomes timeshiftRegisteredAtTimeInSecs.
        val timeshiftWatchIntentParams = TimeshiftWatchIntentParams(
            cid = cid,
            trackingObject = actionTrackingReference,
            startPositionInMs = position,
            timeshiftRegisteredAtTimeInSecs = offset,
            playWhenReady = startPlay
        ).apply {
            this.enforceClearStream = enforceClearStream
        }
        watch(timeshiftWatchIntentParams)
    }

    fun watchVodEpisode(
        vodEpisodePlayableData: VodEpisodePlayableData,
        vodStatus: VodStatus?,
        actionTrackingReference: Tracking.TrackingObject?,
        startPosition: Long,
        streamProperties: StreamProperties?
    ) {
        // VOD requests built here always set isCastConnect to false.
        val vodWatchIntentParams = VodEpisodeWatchIntentParams(
            vodEpisodePlayableData = vodEpisodePlayableData,
            vodStatus = vodStatus,
            trackingObject = actionTrackingReference,
            startPositionAfterPadding = startPosition,
            isCastConnect = false,
            streamProperties = streamProperties
        )
        watch(vodWatchIntentParams)
    }

    fun watchVodMovie(
        vodMovie: VodMovie,
        vodStatus: VodStatus?,
        term: Term?,
        actionTrackingReference: Tracking.TrackingObject?,
        startPosition: Long,
        streamProperties: StreamProperties?
    ) {
        // term is passed as svodTerm and may be null.
        val vodWatchIntentParams = VodMovieWatchIntentParams(
            vodMovie = vodMovie,
            vodStatus = vodStatus,
            svodTerm = term,
            trackingObject = actionTrackingReference,
            startPositionAfterPadding = startPosition,
            isCastConnect = false,
            streamProperties = streamProperties
        )
        watch(vodWatchIntentParams)
    }

    fun watchVodTrailer(
        vodTrailerInfo: VodTrailerInfo,
        actionTrackingReference: Tracking.TrackingObject?,
        startPosition: Long,
        enforceClearStream: Boolean
    ) {
        val vodTrailerWatchIntentParams = VodTrailerWatchIntentParams(
            vodTrailerInfo = vodTrailerInfo,
            trackingObject = actionTrackingReference,
            startPositionAfterPadding = startPosition
        ).apply {
            // Trailers take enforceClearStream, but no skipConfirmation or play-when-ready flag.
            this.enforceClearStream = enforceClearStream
        }
        watch(vodTrailerWatchIntentParams)
    }

    override fun observeWatchIntent(watchIntent: WatchIntent) {
        // Used for an already built WatchIntent: this path skips the factory and validation, does
        // not check for an attached view, leaves resumeDisposable alone and does not flush pending
        // tracking.
        watchDisposable?.dispose()
        watchDisposable =
            watchManager.watch(watchIntent)
                .subscribeOn(SchedulerProvider.ioScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .subscribe(
                    { playable ->
                        view?.onPlayableChanged(playable)
                    },
                    { throwable ->
                        handleWatchError(throwable)
                    }
                )
    }

    override fun watch(watchIntentParams: WatchIntentParams) {
        // Without an attached view nothing happens, and earlier subscriptions keep running.
        view ?: return

        // The view is told to finish the current stream before new work starts.
        view?.onCompleted()

        // Disposing both stops a late resume result or an earlier watch result from overriding
        // this request.
        resumeDisposable?.dispose()
        watchDisposable?.dispose()

        // Cast state is read at call time, so the intent is built for the current cast session.
        val watchIntent = watchIntentFactory.createWatchIntent(watchIntentParams, castWrapper.castState())
        // Both factory outcomes are wrapped into one update type so a single subscriber can tell a
        // playable from a validation failure; work runs on the IO scheduler and results arrive on
        // the main scheduler.
        watchDisposable =
            watchIntent.flatMap { result ->
                when (result) {
                    is WatchIntentCreated -> watchManager.watch(result.watchIntent).map { playable ->
                        PlayerStreamInfoUpdate(playable)
                    }
                    is ValidationError -> Single.just(EpgUpdateUseCase(result))
                }
            }
                .subscribeOn(SchedulerProvider.ioScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .subscribe(
                    { update ->
                        when (update) {
                            is PlayerStreamInfoUpdate -> {
                                view?.onPlayableChanged(update.playable)
                                // Pending tracking is flushed only after a playable reaches the
                                // view, not after a validation error.
                                trackingDispatcher.flush()
                            }
                            is EpgUpdateUseCase -> {
                                // The update already holds a ValidationError, so this cast and
                                // null check only unwrap it.
                                val validationError = update.result as? ValidationError
                                if (validationError != null) {
                                    showValidationError(validationError.validationResult)
                                }
                            }
                        }
                    },
                    { throwable ->
                        handleWatchError(throwable)
                    }
                )
    }

    override fun detachView() {
        // Pending subscriptions stay alive; their results are dropped by the null-safe view calls.
        view = null
    }

    override fun onStart() {
        // Dispatchers.IO overrides the scope's default dispatcher for this load.
        scopeJob = scope.launch(Dispatchers.IO) {
            languageNamesUseCase.load()
        }
    }

    override fun onStop() {
        // Calls the ManagedPlayerView implementation before cancelling local work.
        super.onStop()

        // Only resume and language loading are cancelled here; watchDisposable is left for the
        // next watch call to replace.
        resumeDisposable?.dispose()
        scopeJob?.cancel()
    }

    override fun attachView(view: PlayerView) {
        // Must run before watch() or resumeStream can reach a view.
        this.view = view
    }

    fun resumeStream(position: Long = -1L, isStreamResume: Boolean = false) {
        // Only a positive position asks for a resume point: resumeStream(5000) sends isResume true
        // with resumePosition 5000, while the default -1 or 0 sends null params.
        val params = if (position > 0L) {
            ResumeUseCase.Params(
                isResume = true,
                resumePosition = position
            )
        } else {
            null
        }

        resumeDisposable?.dispose()
        // The result is held for 300 ms, which RxJava's delay does on its computation scheduler,
        // then handled on the main scheduler; a newer call disposes this one first.
        resumeDisposable = resumeUseCase.resume(params)
            .delay(300, TimeUnit.MILLISECONDS)
            .observeOn(SchedulerProvider.mainScheduler())
            .subscribe({ resume ->
                // do not auto-play the channel/program if playback has already started
                if (view?.isPlaying() == true) {
                    return@subscribe
                }

                // Each resume outcome takes a different route: a ready playable goes straight to
                // the view, stored params go through watch(), and the null configs start nothing.
                when (resume) {
                    is ResumePlayable -> {
                        view?.onPlayableChanged(resume.playable)
                        // The resumed channel is saved by the playable's watchId.
                        restoreSelectedChannelUseCase.save(resume.playable.watchId)
                        trackResumeEvent(resume)
                    }
                    is ResumeWatchIntent -> {
                        saveSelectedChannel(resume.params)
                        // watch() disposes resumeDisposable, the subscription running this
                        // callback, and calls onCompleted before the new request starts.
                        watch(resume.params)
                        trackWatchIntent(resume)
                    }
                    is NullTenantConfig -> {
                        // Nothing is played; the view's play-when-ready flag takes isStreamResume,
                        // false by default.
                        view?.setPlayWhenReady(isStreamResume)
                        trackAppStart()
                    }
                    is NullSessionConfig -> {
                    }
                }
                // Runs after every branch, including NullSessionConfig, unless playback had
                // already started.
                view?.onBuffering()
            }, { throwable ->
                Logger.error(TAG, "Resume error", throwable)
            })
    }
}

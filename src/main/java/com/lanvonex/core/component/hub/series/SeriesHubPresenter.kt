/*
 * Drives a series hub screen: it loads series info, shows it, and turns user record, cancel and
 * remove actions into use-case calls whose results become view updates on the main thread.
 * attachView subscribes to the series-recording-active stream, and each distinct emission reloads
 * the series, which updates the title, the recording state and the season shown. Every
 * subscription goes into one CompositeDisposable that onCleared clears, together with the
 * delayed-clear timer. Some state is shared across calls: seriesTitle, written by loadSeries,
 * feeds the 409 dialog in recordSeries, and recordingId, written by a successful
 * cancelPvrRecording, is what unDeleteRecording later sends.
 */
package com.lanvonex.core.component.hub.series

import app.ad.ReplayAdPolicy
import app.ad.ReplayAdType
import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.core.component.hub.recordingusecase.PlaylistDurationUseCase
import com.lanvonex.core.component.hub.recordingusecase.RecordingInfoUseCase
import com.lanvonex.core.component.hub.recordingusecase.RecordingPageUseCase
import com.lanvonex.core.component.hub.recordingusecase.StopSeriesRecordingUseCase
import com.lanvonex.core.component.hub.recordingusecase.UndeleteRecordingUseCase
import com.lanvonex.core.component.recording.RecordingItemState
import com.lanvonex.core.component.recording.RecordingItemState.RecordingAction
import com.lanvonex.core.component.recording.RecordingsRepository
import com.lanvonex.core.lpvr.localrecording.usecase.DeleteLocalRecordingUseCase
import com.lanvonex.core.lpvr.localrecording.usecase.RecordLpvrEpisodeUseCase.LpvrResult
import com.lanvonex.core.model.EpisodeBottomSheetData
import com.lanvonex.core.tracking.CollectionTrackingFactory
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TrackingDispatcher
import com.lanvonex.network_util.exceptions.ZapiException
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import recording.usecase.SeriesRecordingActiveUseCase
import app.ui.base.BasePresenter
import di.recording.EpisodeRecorder
import schedulers.RxSchedulers
import io.reactivex.rxkotlin.addTo
import app.config.PlayerMessages
import app.media.subscribeObservableWithErrorLog as subscribeOnNext
import app.media.subscribeSingleWithErrorLog as subscribeSingleOnNext
import zapi.ZapiExceptionFactory

/**
 * Every view call here uses a safe call, so when view is null the update is skipped without error.
 */
class SeriesHubPresenter(
    private val seriesPage: SeriesPage,
    private val seriesRepository: SeriesInfoLoader,
    private val recordSeriesUseCase: RecordingPageUseCase,
    private val zapiExceptionFactory: ZapiExceptionFactory,
    private val simpleTimer: SimpleTimer,
    private val seriesRecordingActiveUseCase: SeriesRecordingActiveUseCase,
    private val recordingsRepository: RecordingsRepository,
    private val trackingHelper: TrackingDispatcher,
    private val trackingLabelFactory: CollectionTrackingFactory,
    private val recordEpisodeUseCase: EpisodeRecorder,
    private val cancelLocalRecordingUseCase: DeleteLocalRecordingUseCase,
    private val removeSeriesRecordingUseCase: StopSeriesRecordingUseCase,
    private val unDeleteRecordingCase: UndeleteRecordingUseCase,
    private val cancelRecordingUseCase: PlaylistDurationUseCase,
    private val replayAdHelper: ReplayAdPolicy,
) : BasePresenter<SeriesView>() {
    /**
     * Owns all subscriptions made by this presenter; clear() in onCleared disposes requests still
     * in flight, so their results never reach the view.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Null until the first successful load; a 409 from recordSeries before that shows an empty
     * title through orEmpty().
     */
    private var seriesTitle: String? = null
    /**
     * Reloads happen on every distinct active-state emission, so this flag limits the screen-view
     * event to the first successful load of this presenter.
     */
    private var trackingSent: Boolean = false

    /**
     * While true, applyRecordingCount returns early and the season shown is left unchanged.
     */
    private var seriesLoadPending: Boolean = false
    /**
     * When non-null, this value wins over series.currentSeason in applyRecordingCount.
     */
    private var recordingCountOverride: Int? = null
    /**
     * Kept so a repeated attachView removes the previous subscription before adding a new one;
     * CompositeDisposable.remove also disposes it.
     */
    private var seriesRecordingActiveDisposable: Disposable? = null

    /**
     * super.attachView runs first so the view is set before the active-state stream can emit and
     * loadSeries starts calling it.
     */
    override fun attachView(view: SeriesView) {
        super.attachView(view)
        observeSeriesRecordingActive()
        recordingsRepository.refreshDelayed()
    }
    /**
     * Forces a reload independent of the active-state stream; each call adds a new subscription,
     * and results are applied in the order they arrive.
     */
    fun refreshSeries() {
        loadSeries()
    }

    /**
     * Maps a bottom-sheet action to a use case, passing along the sheet's tracking label; the
     * disabled reasons only show a message and send no request.
     */
    fun onBottomSheetAction(bottomSheetActionItem: RecordingAction, episodeBottomSheetData: EpisodeBottomSheetData) {
        val trackingReferenceLabel = episodeBottomSheetData.trackingReferenceLabel
        val episodeViewState = episodeBottomSheetData.episodeViewState
        when (bottomSheetActionItem) {
            RecordingAction.RECORD_PROGRAM_DISABLED_REASON_LEGAL -> {
                view?.showMessage(PlayerMessages.RECORDING_DISABLED_LEGAL)
            }
            RecordingAction.RECORD_PROGRAM_DISABLED_REASON_TIMESHIFT -> {
                view?.showMessage(PlayerMessages.RECORDING_DISABLED_TIMESHIFT)
            }
            RecordingAction.RECORD_PROGRAM,
            RecordingAction.RECORD_EPISODE,
            -> {
                recordEpisode(episodeViewState.programId, trackingReferenceLabel)
            }
            RecordingAction.CANCEL_RECORDING, RecordingAction.CANCEL_EPISODE -> {
                cancelRecordingOrEpisode(episodeViewState, trackingReferenceLabel)
            }
            RecordingAction.CANCEL_SERIES -> {
                removeSeries(episodeViewState.seriesId, episodeViewState.cid, trackingReferenceLabel)
            }
            // The cancel runs only if the view invokes this callback, so while playing nothing is
            // cancelled without confirmation.
            RecordingAction.CANCEL_RECORDING_PLAYING, RecordingAction.CANCEL_EPISODE_PLAYING -> {
                view?.showCancelConfirmation {
                    cancelRecordingOrEpisode(episodeViewState, trackingReferenceLabel)
                }
            }
            RecordingAction.RECORD_SERIES -> recordSeries(false)

            // These actions throw instead of being handled, so the caller sees an
            // UnsupportedOperationException.
            RecordingAction.ADD_TO_FAVORITES,
            RecordingAction.REMOVE_FROM_FAVORITES,
            ->
                throw UnsupportedOperationException(
                    "Adding removing from favorites is not supported by Hubs",
                )
        }
    }

    /**
     * Navigation actions go straight to the view; only RecordEpisode starts a request, using the
     * tracking object's analyticsName as its label, and PlayReplay passes whether a DEFAULT-type
     * replay is allowed.
     */
    fun onEpisodeAction(episodeAction: EpisodeClickAction, trackingObject: Tracking.TrackingObject) {
        when (episodeAction) {
            is PlayEpisodeAction -> view?.onPlayClicked(episodeAction.cid, trackingObject)

            is PlayRecording ->
                view?.onProgramPlayRequested(episodeAction.recordingId, trackingObject)

            is PlayReplay ->
                view?.onRecordingRequested(
                    programId = episodeAction.programId,
                    cid = episodeAction.cid,
                    trackingObject = trackingObject,
                    enabled = replayAdHelper.isReplayAllowed(ReplayAdType.DEFAULT),
                )

            is OpenProgramDetails -> {
                view?.onRecordingToggled(
                    episodeAction.programId,
                    episodeAction.cid,
                    trackingObject,
                )
            }

            is RecordEpisode -> recordEpisode(
                episodeId = episodeAction.programId,
                trackingReferenceLabel = trackingObject.analyticsName,
            )
        }
    }

    /**
     * Cancelling the timer stops a pending delayed clear from removeSeries from firing after the
     * presenter is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        simpleTimer.cancel()
        compositeDisposable.clear()
    }
    /**
     * With null actions no sheet is opened.
     */
    fun updateEpisodeRecordings(
        episodeViewState: EpisodeViewState,
        recordingViewState: RecordingItemState,
    ) {
        recordingViewState.actions?.let { actions ->
            view?.onBottomSheetOpened(episodeViewState, actions)
        }
    }

    /**
     * true starts a series recording with isOnDemand false; false removes it using the page's
     * seriesId and cid and the SERIES_INFO label.
     */
    fun toggleSeriesRecording(isInSeries: Boolean) {
        if (isInSeries) {
            recordSeries(false)
        } else {
            removeSeries(
                seriesId = seriesPage.seriesId,
                cid = seriesPage.cid,
                trackingReferenceLabel = Tracking.ActionEvents.SERIES_INFO.analyticsName,
            )
        }
    }

    /**
     * Differs from the other recordSeries path only in passing isOnDemand = true; the SERIES_INFO
     * tracking label is still sent.
     */
    fun recordSeriesWithoutTracking() {
        recordSeries(true)
    }

    /**
     * Fetches on io and observes on main; doOnSuccess runs before the success consumer, so the
     * screen view is tracked before showSeries.
     */
    private fun loadSeries() {
        val disposable = seriesRepository
            .seriesInfo()
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .doOnError { throwable ->
                if (throwable is ZapiException && throwable.errorCode() == 450) {
                    // Only a ZapiException with code 450 leaves the screen; any other failure goes
                    // only to the error handler of subscribeSingleOnNext.
                    view?.onNavigateBack()
                }
            }
            .doOnSuccess { series -> trackSeriesScreenOnce(series) }
            .subscribeSingleOnNext { series ->
                view?.showSeries(series)
                // Stored after showSeries so that later 409 handling in recordSeries can name the
                // series.
                seriesTitle = series.title
                // Recording state is applied before the season, both from the same loaded series.
                handleSeriesRecordingStatus(series)
                applyRecordingCount(series)
            }
        disposable.addTo(compositeDisposable)
    }

    /**
     * Eligible series map their enabled flag through updateRecordingState (enabled true gives
     * onBackPressed, false gives onRetry); ineligible ones dismiss the dialog.
     */
    private fun handleSeriesRecordingStatus(series: SeriesViewState) {
        if (series.seriesRecordingEligible) {
            updateRecordingState(series.seriesRecordingEnabled)
        } else if (!series.seriesRecordingEligible) {
            view?.onDialogDismissed()
        }
    }

    /**
     * Example: override 3 with currentSeason 1 calls onSeasonChanged(3); with a null override it
     * calls onSeasonChanged(1).
     */
    private fun applyRecordingCount(series: SeriesViewState) {
        if (seriesLoadPending) {
            return
        }
        view?.onSeasonChanged(recordingCountOverride ?: series.currentSeason)
    }

    private fun observeSeriesRecordingActive() {
        // Every emission reloads the series, and attachView subscribes to this, so the series is
        // loaded without an explicit refreshSeries call. distinctUntilChanged() is applied before subscribing and may
        // suppress repeated emissions.
        seriesRecordingActiveDisposable?.let { compositeDisposable.remove(it) }
        val disposable = seriesRecordingActiveUseCase
            .observeSeriesRecordingActive(seriesPage.cid, seriesPage.seriesId)
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .distinctUntilChanged()
            .subscribeOnNext { loadSeries() }
        // Stored before being added so a later attachView can find and remove exactly this
        // subscription.
        seriesRecordingActiveDisposable = disposable
        disposable.addTo(compositeDisposable)
    }

    /**
     * Only observeOn is set here, so the thread the request starts on depends on
     * recordEpisodeUseCase; the result is split into network, local and not-eligible cases.
     */
    private fun recordEpisode(episodeId: Long, trackingReferenceLabel: String) {
        val disposable = recordEpisodeUseCase.recordEpisode(episodeId, trackingReferenceLabel)
            .observeOn(RxSchedulers.mainThread())
            .subscribeSingleOnNext { result ->
                when (result) {
                    is EpisodeRecorder.Result.NpvrResult -> {
                        handleRecordingEvent(result.npvrResult)
                    }

                    is EpisodeRecorder.Result.LpvrResult -> {
                        handleLocalRecordingEvent(result.lpvrResult)
                    }

                    is EpisodeRecorder.Result.UserNotRecordingEligible -> {
                        view?.showError()
                    }
                }
            }

        disposable.addTo(compositeDisposable)
    }

    /**
     * Only Success gives positive feedback; every other local result, including Skipped and
     * Cancelled, shows the same error.
     */
    private fun handleLocalRecordingEvent(lpvrResult: LpvrResult) {
        when (lpvrResult) {
            is LpvrResult.Success -> view?.onLocalRecordingSuccess()
            is LpvrResult.Skipped ->
                view?.showError()
            is LpvrResult.Cancelled ->
                view?.showError()

            is LpvrResult.Unavailable ->
                view?.showError()
            is LpvrResult.Unsupported ->
                view?.showError()

            is LpvrResult.CollidingRecordingResult ->
                view?.showError()

            is LpvrResult.GenericError ->
                view?.showError()

        }
    }

    /**
     * Success passes the program and episode titles to onChannelClicked, Loading shows a spinner,
     * and GenericError shows an error.
     */
    private fun handleRecordingEvent(recordingInfoResult: RecordingInfoUseCase.RecordingInfoResult) {
        when (recordingInfoResult) {
            is RecordingInfoUseCase.RecordingInfoResult.Success -> view?.onChannelClicked(
                recordingInfoResult.programTitle,
                recordingInfoResult.episodeTitle,
            )

            is RecordingInfoUseCase.RecordingInfoResult.Loading -> view?.showLoading()
            is RecordingInfoUseCase.RecordingInfoResult.GenericError -> view?.showError()
        }
    }

    /**
     * Failures are turned into an API exception so the error code picks the message; success only
     * calls onSeriesRecorded.
     */
    private fun recordSeries(useAd: Boolean) {
        val disposable = recordSeriesUseCase.execute(
            data = RecordingPageUseCase.RecordingPageParams.SeriesIdParams(
                seriesId = seriesPage.seriesId,
                cid = seriesPage.cid,
                isOnDemand = useAd,
                trackingReferenceLabel = Tracking.ActionEvents.SERIES_INFO.analyticsName,
            ),
        )
            .observeOn(RxSchedulers.mainThread())
            .subscribe({ view?.onSeriesRecorded() }) { throwable ->
                val apiException = zapiExceptionFactory.create(throwable)
                // Example: code 409 with num_to_record "5" calls onSeasonOpened(5, title); 409
                // needs that parameter present and numeric, because !! and toInt() throw
                // otherwise.
                apiException.errorCode().let {
                    when (it) {
                        409 -> {
                            view?.onSeasonOpened(
                                apiException.getParameter("num_to_record")!!.toInt(),
                                seriesTitle.orEmpty(),
                            )
                        }
                        428 -> view?.showRecordingLimitError() // 428 Precondition Required
                        else -> view?.showGenericError()
                    }
                }
                // Runs after every error branch, so each failed attempt ends with onRetry.
                updateRecordingState(false)
            }

        disposable.addTo(compositeDisposable)
    }

    /**
     * onSeriesRemoved is always called first; then the view is cleared either at once or, for an
     * async response, after a delay. Any failure shows the same error and the throwable is
     * ignored.
     */
    private fun removeSeries(seriesId: Int, cid: String, trackingReferenceLabel: String) {
        val disposable = removeSeriesRecordingUseCase.execute(
            data = StopSeriesRecordingUseCase.Params(seriesId, cid, trackingReferenceLabel),
        )
            .observeOn(RxSchedulers.mainThread())
            .subscribe(
                { response ->
                    view?.onSeriesRemoved()
                    if (response.isAsync) {
                        // Asynchronous removal: clear the view after a delay.
                        simpleTimer.start(3500L) {
                            view?.clear()
                        }
                    } else {
                        view?.clear()
                    }
                },
            ) { _ -> view?.showRemoveSeriesError() }

        disposable.addTo(compositeDisposable)
    }


    /**
     * true calls onBackPressed and false calls onRetry; recordSeries always passes false after a
     * failure.
     */
    private fun updateRecordingState(shouldGoBack: Boolean) {
        if (shouldGoBack) {
            view?.onBackPressed()
        } else {
            view?.onRetry()
        }
    }

    /**
     * The tracking key combines cid, seriesId and title of the first loaded series.
     */
    private fun trackSeriesScreenOnce(series: SeriesViewState) {
        if (!trackingSent) {
            trackingHelper.trackScreenView(
                Tracking.Screen.SERIES_INFO,
                trackingLabelFactory.formatCollectionKey(series.cid, series.seriesId, series.title),
            )
            trackingSent = true
        }
    }

    /**
     * Sends the id stored by the last successful cancelPvrRecording; it is never reset here, so
     * repeated calls send the same id again.
     */
    fun unDeleteRecording() {
        val recordingId = this.recordingId  // save temporary
        if (recordingId <= 0) {
            return
        }
        val disposable = unDeleteRecordingCase
            .execute(UndeleteRecordingUseCase.Params(recordingId))
            .observeOn(RxSchedulers.mainThread())
            .subscribe({ view?.onUnDeleteSuccess() }) { view?.showUnDeleteError() }
        disposable.addTo(compositeDisposable)
    }

    /**
     * -1 means no id is stored, and unDeleteRecording does nothing until cancelPvrRecording writes
     * a positive id.
     */
    private var recordingId: Long = -1

    private var lastPosition = -1

    /**
     * A null id returns without a request; success and failure each map to their own view call.
     */
    private fun cancelLocalRecording(
        recordingId: Long?,
        trackingReferenceLabel: String?,
    ) {
        if (recordingId == null) return

        val completable = cancelLocalRecordingUseCase.deleteRecording(
            DeleteLocalRecordingUseCase.Params(recordingId, trackingReferenceLabel),
        )
            .observeOn(RxSchedulers.mainThread())

        val disposable = completable.subscribe(
            { view?.showLocalRecordingCancelled() },
            { view?.onLocalRecordingCancelFailed() },
        )

        disposable.addTo(compositeDisposable)
    }

    /**
     * Example: recordingInfoId 42 succeeds, stores 42 in recordingId and calls
     * showRecordingStarted; a success with an id of 0 or below updates nothing.
     */
    private fun cancelPvrRecording(
        episodeViewState: EpisodeViewState,
        trackingReferenceLabel: String?,
    ) {
        // With no recordingInfoId the cancel is not sent. A failure shows a generic error.
        episodeViewState.recordingInfoId?.let { recordingInfoId ->
            val disposable = cancelRecordingUseCase.execute(
                PlaylistDurationUseCase.Params(
                    recordingId = recordingInfoId,
                    trackingReferenceLabel = trackingReferenceLabel,
                ),
            )
                .observeOn(RxSchedulers.mainThread())
                .subscribe({ _ ->
                    if (recordingInfoId > 0) {
                        // Written only after the request succeeds, so a failed call leaves the
                        // previous id for unDeleteRecording.
                        this@SeriesHubPresenter.recordingId = recordingInfoId
                        view?.showRecordingStarted(
                            title = episodeViewState.title,
                            recordingId = recordingInfoId,
                        )
                    }
                }) { _ -> view?.showError() }

            disposable.addTo(compositeDisposable)
        }
    }

    /**
     * A local recordingId takes precedence: its let returns Unit, never null, so the elvis branch
     * is skipped. The network path runs only when recordingId is null and recordingInfoId is set;
     * with both null nothing happens.
     */
    private fun cancelRecordingOrEpisode(
        episodeViewState: EpisodeViewState,
        trackingReferenceLabel: String?,
    ) {
        episodeViewState.recordingId?.let { recordingId ->
            cancelLocalRecording(recordingId, trackingReferenceLabel)
        } ?: episodeViewState.recordingInfoId?.toLong()
            ?.let {
                cancelPvrRecording(
                    episodeViewState,
                    trackingReferenceLabel,
                )
            }
    }
}

/*
 * Turns hub teaser actions and recording bottom-sheet choices into view calls and reactive
 * requests for a view of type HubViewListener. handleTeaserAction and onBottomSheetAction branch
 * on the action type. Each branch either calls the view directly or goes through a private helper
 * that starts a request (record, cancel, stop series, watch recording, load program or VOD series)
 * and reports the result to the view on the main thread. Every subscription goes into one
 * CompositeDisposable, and onDestroy clears it and cancels the shared timer. The recordingId field
 * is shared state: cancelRecording stores a positive id on success, and unDeleteRecording later
 * reads it, so undelete does nothing until a cancel has stored one.
 */
package com.lanvonex.core.component.hub

import app.teaser.action.CancelRecordingData
import app.teaser.action.CancelRecordingTeaser
import app.teaser.action.CollectionAction
import app.teaser.action.IgnoredAction
import app.teaser.action.MovieInfo
import app.teaser.action.NoAction
import app.teaser.action.OpenDetails
import app.teaser.action.OpenExternalAppProgram
import app.teaser.action.OpenHubContent
import app.teaser.action.OpenHubPage
import app.teaser.action.OpenProgramDetails
import app.teaser.action.OpenSeriesDetails
import app.teaser.action.OpenTeaser
import app.teaser.action.OpenUpsellDialog
import app.teaser.action.OpenVodEpisode
import app.teaser.action.OpenVodSeriesDetails
import app.teaser.action.PlayCatchup
import app.teaser.action.PlayLive
import app.teaser.action.PlayRecall
import app.teaser.action.PlayRecording
import app.teaser.action.PlayVodEpisode
import app.teaser.action.PlayVodMovie
import app.teaser.action.RecordProgram
import app.teaser.action.ShowExternalAppDialog
import app.teaser.action.isRecordingAction
import app.ad.ReplayAdPolicy
import app.ad.ReplayAdType
import teaser.LogTeaserActionUseCase
import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.core.component.hub.recordingusecase.PlaylistDurationUseCase
import com.lanvonex.core.component.hub.recordingusecase.RecordingInfoUseCase
import com.lanvonex.core.component.hub.recordingusecase.StopSeriesRecordingUseCase
import com.lanvonex.core.component.hub.recordingusecase.UndeleteRecordingUseCase
import com.lanvonex.core.component.recording.RecordingItemState
import com.lanvonex.core.component.recording.RecordingItemState.RecordingAction
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.epg.UpdateEpgInteractor
import com.lanvonex.core.lpvr.localrecording.usecase.DeleteLocalRecordingUseCase
import com.lanvonex.core.model.ProgramBottomSheetData
import com.lanvonex.core.model.watchintent.RecordingWatchIntentParams
import com.lanvonex.core.tracking.Tracking
import common.Logger
import app.config.PlayerMessages
import app.media.subscribeSingleWithErrorLog as subscribeOnSuccess
import io.reactivex.rxkotlin.addTo
import app.ui.base.BasePresenter
import recording.usecase.GetRecordingStateUseCase
import recording.usecase.RecordingState
import schedulers.SchedulerProvider
import teaser.EditorialPageTeaser
import teaser.ProgramTeaser
import app.vod.repository.VodSeriesRepository
import zapi.ZapiExceptionFactory

/**
 * Open so subclasses can extend it; the base onBottomSheetAction throws for RECORD_SERIES and for
 * the favorites actions. Every view call uses view?, so results that arrive while no view is
 * attached are dropped without effect.
 */
open class BaseHubPresenter<View : HubViewListener>(
    private val logTeaserActionUseCase: LogTeaserActionUseCase,
    private val recordNpvrEpisodeUseCase: RecordingInfoUseCase,
    private val cancelLocalRecordingUseCase: DeleteLocalRecordingUseCase,
    private val removeSeriesRecordingUseCase: StopSeriesRecordingUseCase,
    private val unDeleteRecordingCase: UndeleteRecordingUseCase,
    private val cancelRecordingUseCase: PlaylistDurationUseCase,
    private val getRecordingInfoUseCase: GetRecordingStateUseCase,
    private val zapiExceptionFactory: ZapiExceptionFactory,
    private val simpleTimer: SimpleTimer,
    private val updateUpgInteractor: UpdateEpgInteractor,
    private val epgRepository: EpgRepository,
    private val vodSeriesRepository: VodSeriesRepository,
    private val replayAdHelper: ReplayAdPolicy,
) : BasePresenter<View>() {
    /**
     * Owns every subscription started here and by subclasses through getCompositeDisposable;
     * onDestroy clears it so no result reaches the view after destruction, while the container
     * stays usable for new subscriptions.
     */
    private val compositeDisposable = io.reactivex.disposables.CompositeDisposable()
    /**
     * -1 means no recording is stored; unDeleteRecording treats any value of 0 or below as nothing
     * to restore.
     */
    private var recordingId: Long = -1

    /**
     * Starts an nPVR recording for one program and maps each emitted result to the view: Loading
     * shows the spinner, Success the success state, GenericError the error state.
     */
    private fun recordEpisode(
        canRecord: Boolean,
        programId: Long?,
        trackingReferenceLabel: String,
    ) {
        // A null programId or a user who cannot record makes this a silent no-op, and the view
        // gets no feedback; stream errors are only logged, never shown.
        if (programId != null && canRecord) {
            recordNpvrEpisodeUseCase.execute(RecordingInfoUseCase.Params(programId, trackingReferenceLabel))
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(
                    { result ->
                        when (result) {
                            is RecordingInfoUseCase.RecordingInfoResult.Success -> view?.showSuccess()
                            is RecordingInfoUseCase.RecordingInfoResult.Loading -> view?.showLoading()
                            is RecordingInfoUseCase.RecordingInfoResult.GenericError -> view?.showError()
                        }
                    },
                    { throwable ->
                        Logger.error("BaseHubPresenter", "Problem adding recording", throwable)
                    },
                )
                .addTo(compositeDisposable)
        }
    }

    /**
     * Stops a series recording and clears the view, either at once or after WAIT_DURATION when the
     * response is asynchronous; any failure shows the stop-series error.
     */
    private fun removeSeriesRecording(
        cid: String?,
        seriesId: Int?,
        trackingReferenceLabel: String,
    ) {
        // Both the channel id and the series id are needed; if either is null no request is made.
        if (cid != null && seriesId != null) {
            removeSeriesRecordingUseCase.execute(
                StopSeriesRecordingUseCase.Params(seriesId, cid, trackingReferenceLabel),
            ).observeOn(SchedulerProvider.mainThread())
                .subscribe(
                    { response ->
                        view?.hideLoading()
                        // simpleTimer is a single shared instance cancelled in onDestroy, so a
                        // delayed clear cannot fire on a destroyed presenter.
                        if (response.isAsync) {
                            // Asynchronous removal: clear the view after a delay
                            simpleTimer.start(
                                WAIT_DURATION,
                            ) {
                                view?.clear()
                            }
                        } else {
                            view?.clear()
                        }
                    },
                    {
                        view?.showStopSeriesRecordingError()
                    },
                )
                .addTo(compositeDisposable)
        }
    }

    /**
     * The view is told about the click before the program is loaded, so navigation does not wait
     * on the network; the lookup only moves the EPG to the program's start time.
     */
    private fun showProgram(
        programId: Long,
        cid: String,
        trackingReferenceLabel: Tracking.TrackingObject,
        replayAllowed: Boolean,
    ) {
        view?.onProgramClicked(programId, cid, trackingReferenceLabel, replayAllowed)
        // The lookup runs on the io scheduler and the EPG update on the main thread; its
        // disposable is added so it stops with the presenter.
        epgRepository.findShow2(programId, cid, true)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribeOnSuccess { programInfo ->
                updateUpgInteractor.updateEpg(programInfo.startInMillis)
            }.addTo(compositeDisposable)
    }

    /**
     * The parameter shadows the recordingId field, so the stored id used for undelete is neither
     * read nor changed here.
     */
    private fun watchRecording(
        recordingId: Long,
        trackingReferenceLabel: Tracking.TrackingObject,
    ) {
        // NotRecorded only logs a warning and the user sees nothing; Recorded opens playback with
        // the recording info and the tracking object.
        getRecordingInfoUseCase.observeRecordingState(recordingId)
            .observeOn(SchedulerProvider.mainThread())
            .subscribeOnSuccess { recordingState ->
                when (recordingState) {
                    RecordingState.NotRecorded -> Logger.warning("watchRecording-loadRecordingUseCase", "Recording with $recordingId not found")
                    is RecordingState.Recorded ->
                        view?.onWatchRecording(
                            RecordingWatchIntentParams(
                                recordingState.recordingInfo,
                                trackingReferenceLabel,
                                -1L,
                                true,
                            ),
                        )
                }
            }.addTo(compositeDisposable)
    }

    /**
     * A null client recording id does nothing; success asks the view to refresh and failure shows
     * the cancel error.
     */
    private fun cancelLocalRecording(
        clientRecordingId: Long?,
        trackingReferenceLabel: String,
    ) {
        clientRecordingId?.let {
            cancelLocalRecordingUseCase.deleteRecording(DeleteLocalRecordingUseCase.Params(it, trackingReferenceLabel))
                .observeOn(SchedulerProvider.mainThread())
                .subscribe({ view?.refreshAfterCancel() }, { view?.showCancelError() })
                .addTo(compositeDisposable)
        }
    }

    /**
     * The success value is ignored; only the id passed in matters. An id of 0 or below maps to
     * null, so no dialog appears and nothing is stored. For example, id 42 is stored through
     * setRecordingId and the cancel dialog opens with the title and 42, which lets
     * unDeleteRecording restore it later. The lambda name programId holds the recording id.
     */
    private fun cancelRecording(
        cancelRecordingData: CancelRecordingData,
        trackingReferenceLabel: String,
    ) {
        // A null recording id does nothing. Errors from the request show the cancel error.
        cancelRecordingData.recordingId?.let { recordingId ->
            cancelRecordingUseCase.execute(PlaylistDurationUseCase.Params(recordingId, trackingReferenceLabel))
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(
                    { response ->
                        (if (recordingId <= 0) null else recordingId)?.let { programId ->
                            setRecordingId(programId)
                            view?.showCancelRecordingDialog(cancelRecordingData.title, programId)
                        }
                    },
                    {
                        view?.showCancelError()
                    },
                )
                .addTo(compositeDisposable)
        }
    }

    /**
     * Lets subclasses register their own subscriptions so that onDestroy disposes them too.
     */
    protected fun getCompositeDisposable(): io.reactivex.disposables.CompositeDisposable {
        return compositeDisposable
    }

    /**
     * remoteRecordingId wins when both ids are set and is sent to the local-recording delete as
     * its client id; recordingId is used only when remoteRecordingId is null, and both null does
     * nothing.
     */
    private fun cancelRecordingOrEpisode(
        cancelRecordingData: CancelRecordingData,
        trackingReferenceLabel: String,
    ) {
        if (cancelRecordingData.remoteRecordingId != null) {
            this.cancelLocalRecording(cancelRecordingData.remoteRecordingId, trackingReferenceLabel)
        } else if (cancelRecordingData.recordingId != null) {
            this.cancelRecording(cancelRecordingData, trackingReferenceLabel)
        }
    }

    /**
     * The when is exhaustive over RecordingAction, so a new enum value will not compile until it
     * is handled here. Program and episode share one path each for record and cancel, and
     * recording rights come from the teaser's isUserCanRecord.
     */
    open fun onBottomSheetAction(
        bottomSheetActionItem: RecordingAction,
        programBottomSheetData: ProgramBottomSheetData,
    ) {
        val trackingReferenceLabel: String = programBottomSheetData.trackingReferenceLabel
        val programTeaser: ProgramTeaser = programBottomSheetData.programTeaser
        when (bottomSheetActionItem) {
            RecordingAction.RECORD_PROGRAM_DISABLED_REASON_LEGAL -> {
                view?.showMessage(PlayerMessages.recordingDisabledLegal)
            }
            RecordingAction.RECORD_PROGRAM_DISABLED_REASON_TIMESHIFT -> {
                view?.showMessage(PlayerMessages.recordingDisabledTimeshift)
            }
            RecordingAction.RECORD_PROGRAM, RecordingAction.RECORD_EPISODE ->
                recordEpisode(programTeaser.isUserCanRecord, programTeaser.programId, trackingReferenceLabel)
            // A fresh CancelRecordingData is built from the teaser, so its ids decide between the
            // local delete and the remote cancel in cancelRecordingOrEpisode.
            RecordingAction.CANCEL_RECORDING, RecordingAction.CANCEL_EPISODE ->
                cancelRecordingOrEpisode(CancelRecordingData(programTeaser), programBottomSheetData.trackingReferenceLabel)
            RecordingAction.CANCEL_SERIES ->
                removeSeriesRecording(programTeaser.cid, programTeaser.seriesId, trackingReferenceLabel)
            // Subclasses that offer series recording must override onBottomSheetAction; reaching
            // this branch crashes the caller.
            RecordingAction.RECORD_SERIES ->
                throw UnsupportedOperationException("Record series use case should be implemented by subclass")
            // While the recording is playing the user must confirm first; the cancel runs only if
            // the view invokes the callback.
            RecordingAction.CANCEL_RECORDING_PLAYING, RecordingAction.CANCEL_EPISODE_PLAYING ->
                view?.showCancelPlayingDialog {
                    cancelRecordingOrEpisode(CancelRecordingData(programTeaser), trackingReferenceLabel)
                }
            RecordingAction.ADD_TO_FAVORITES, RecordingAction.REMOVE_FROM_FAVORITES ->
                throw UnsupportedOperationException("Adding removing from favorites is not supported by Hubs")
        }
    }

    fun onEditorialPageTeaserClicked(editorialPageTeaser: EditorialPageTeaser) {
        view?.onEditorialTeaserClicked(editorialPageTeaser)
    }

    /**
     * Null actions mean no long-click menu is shown at all; a non-null list, even an empty one, is
     * passed on.
     */
    fun showRecordingState(
        programTeaser: ProgramTeaser,
        recordingViewState: RecordingItemState,
    ) {
        recordingViewState.actions?.let { actions ->
            view?.onProgramTeaserLongClicked(programTeaser, actions)
        }
    }

    /**
     * Public so callers outside the cancel flow can set the id; cancelRecording writes it only
     * with positive values.
     */
    fun setRecordingId(recordingId: Long) {
        this.recordingId = recordingId
    }

    fun unDeleteRecording() {
        // Guards against the -1 default and against ids that cancelRecording would have rejected.
        if (recordingId <= 0) {
            return
        }
        // The stored id is not reset after success or failure, so calling again repeats the
        // request for the same recording.
        unDeleteRecordingCase.execute(
            UndeleteRecordingUseCase.Params(recordingId),
        )
            .observeOn(SchedulerProvider.mainThread())
            .subscribe({ success ->
                view?.showUndeleteSuccess()
            }, { error ->
                view?.showUndeleteError()
            })
            .addTo(compositeDisposable)
    }

    /**
     * The timer is cancelled and subscriptions cleared after super.onDestroy, so no pending clear
     * or request result reaches the view afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()
        simpleTimer.cancel()
        compositeDisposable.clear()
    }

    /**
     * The when covers each CollectionAction subtype. Direct navigation goes to the view with the
     * tracking object, while record and cancel pass only its analyticsName string to the use
     * cases. PlayRecall asks replayAdHelper whether replay is allowed for the TEASER ad type
     * before opening the program.
     */
    fun handleTeaserAction(
        teaserAction: CollectionAction,
        trackingReferenceLabel: Tracking.TrackingObject,
    ) {
        when (teaserAction) {
            is PlayLive -> view?.onRecordingToggled(
                teaserAction.cid,
                teaserAction.isChannelFavorite,
                trackingReferenceLabel,
            )

            is PlayRecall ->
                showProgram(
                    teaserAction.programId,
                    teaserAction.cid,
                    trackingReferenceLabel,
                    replayAdHelper.isReplayAllowed(ReplayAdType.TEASER),
                )

            is PlayRecording -> watchRecording(teaserAction.recordingId, trackingReferenceLabel)
            is OpenProgramDetails ->
                view?.openProgramDetails(
                    teaserAction.programId,
                    teaserAction.cid,
                    trackingReferenceLabel,
                )

            is OpenSeriesDetails ->
                view?.openSeriesDetails(
                    teaserAction.seriesId,
                    teaserAction.cid,
                    teaserAction.recordingsOnly,
                    trackingReferenceLabel,
                )

            is RecordProgram ->
                recordEpisode(
                    teaserAction.userCanRecord,
                    teaserAction.programId,
                    trackingReferenceLabel.analyticsName,
                )

            is CancelRecordingTeaser ->
                cancelRecordingOrEpisode(
                    teaserAction.cancelRecordingData,
                    trackingReferenceLabel.analyticsName,
                )

            is OpenHubPage ->
                view?.onPageClicked(
                    teaserAction.hubPage,
                    trackingReferenceLabel,
                )

            is OpenHubContent ->
                view?.onHubContentClicked(
                    teaserAction.hubContent,
                    trackingReferenceLabel,
                )

            is MovieInfo ->
                view?.onMovieInfoClicked(
                    teaserAction.movieInfo,
                    trackingReferenceLabel,
                )

            is OpenVodSeriesDetails -> view?.onVodSeriesDetails(
                teaserAction.vodSeries,
                teaserAction.prisaNiaId,
                null,
                trackingReferenceLabel,
            )

            is OpenVodEpisode -> {
                // Unlike OpenVodSeriesDetails, which passes a null episode id at once, this first
                // loads the series and only then opens details with the episode id.
                showVodEpisode(
                    teaserAction.vodSeriesId,
                    teaserAction.prisaNiaId,
                    teaserAction.vodEpisodeId,
                    trackingReferenceLabel,
                )
            }

            is NoAction, is IgnoredAction -> {
                // Do nothing
            }

            is OpenUpsellDialog ->
                view?.onSeldeMexClicked(
                    teaserAction.title,
                    teaserAction.cid,
                )

            is PlayVodMovie ->
                view?.onVodMovieClicked(
                    teaserAction.vodMovie,
                    teaserAction.vodStatus,
                    teaserAction.svodTerm,
                    trackingReferenceLabel,
                )

            is PlayVodEpisode ->
                view?.onVodEpisodeClicked(
                    teaserAction.vodEpisodePlayableData,
                    teaserAction.vodStatus,
                    trackingReferenceLabel,
                )

            is PlayCatchup -> view?.onOfflineRecordingClicked(
                teaserAction.offlineRecording,
                trackingReferenceLabel,
            )

            is OpenTeaser -> view?.onTeaserClicked(teaserAction.teaserId)
            is ShowExternalAppDialog ->
                view?.onExternalAppClicked(
                    teaserAction.externalAppDialogData,
                )

            is OpenDetails -> view?.onShowDetails(teaserAction.cid)
            is OpenExternalAppProgram ->
                view?.onSeriesClicked(
                    teaserAction.programUri,
                    teaserAction.appName,
                )
        }
        // Logging runs for every action, including NoAction and IgnoredAction, and after the view
        // call or request start above.
        logTeaserActionUseCase.execute(teaserAction, trackingReferenceLabel)
        // The refresh is requested right after the dispatch and does not wait for the record or
        // cancel request it started to finish.
        if (teaserAction.isRecordingAction()) {
            view?.onRefresh()
        }
    }

    /**
     * Loads the series on the io scheduler and opens its details with the episode id on the main
     * thread; the view is not told when the load fails.
     */
    private fun showVodEpisode(
        vodSeriesId: String,
        prisaNiaId: String,
        vodEpisodeId: String,
        trackingReferenceLabel: Tracking.TrackingObject,
    ) {
        vodSeriesRepository.getVodSeries(vodSeriesId, prisaNiaId)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribeOnSuccess { vodSeries ->
                view?.onVodSeriesDetails(
                    vodSeries,
                    prisaNiaId,
                    vodEpisodeId,
                    trackingReferenceLabel,
                )
            }.addTo(compositeDisposable)
    }

    private companion object {
        /**
         * Delay in milliseconds, 3.5 seconds, before the view is cleared after an asynchronous
         * series-recording removal.
         */
        private const val WAIT_DURATION = 3500L
    }
}

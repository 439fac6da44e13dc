/*
 * Presents the recording drilldown hub screen. It hands every bottom sheet action to the base hub
 * presenter except series recording, which it runs itself through the record-series use case. That
 * request runs as an RxJava stream observed on the main thread, and each result is routed to the
 * attached view. The view may be null, in which case the call is skipped. The subscription is held
 * in the presenter's composite disposable.
 */
package com.lanvonex.mobile.components.hub.drilldown

import app.ad.ReplayAdPolicy
import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.core.component.hub.BaseHubPresenter
import com.lanvonex.core.component.hub.HubPage
import com.lanvonex.core.component.hub.recordingusecase.PlaylistDurationUseCase
import com.lanvonex.core.component.hub.recordingusecase.RecordingInfoUseCase
import com.lanvonex.core.component.hub.recordingusecase.RecordingPageUseCase
import com.lanvonex.core.component.hub.recordingusecase.StopSeriesRecordingUseCase
import com.lanvonex.core.component.hub.recordingusecase.UndeleteRecordingUseCase
import com.lanvonex.core.component.recording.RecordingItemState.RecordingAction
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.epg.UpdateEpgInteractor
import com.lanvonex.core.lpvr.localrecording.usecase.DeleteLocalRecordingUseCase
import com.lanvonex.core.model.ProgramBottomSheetData
import com.lanvonex.core.tracking.Tracking
import recording.usecase.GetRecordingStateUseCase
import schedulers.SchedulerProvider
import teaser.LogTeaserActionUseCase
import app.vod.repository.VodSeriesRepository
import zapi.ZapiExceptionFactory
import io.reactivex.rxkotlin.addTo

/**
 * Most dependencies go straight to the base presenter; only the record-series use case and the
 * exception factory are kept as fields, because recordSeries uses them directly.
 */
class RecordingDrilldownPresenter(
    logTeaserActionUseCase: LogTeaserActionUseCase,
    private val recordSeriesUseCase: RecordingPageUseCase,
    private val zapiExceptionFactory: ZapiExceptionFactory,
    recordNpvrEpisodeUseCase: RecordingInfoUseCase,
    cancelLocalRecordingUseCase: DeleteLocalRecordingUseCase,
    removeSeriesRecordingUseCase: StopSeriesRecordingUseCase,
    unDeleteRecordingCase: UndeleteRecordingUseCase,
    cancelRecordingUseCase: PlaylistDurationUseCase,
    getRecordingInfoUseCase: GetRecordingStateUseCase,
    simpleTimer: SimpleTimer,
    updateUpgInteractor: UpdateEpgInteractor,
    epgRepository: EpgRepository,
    vodSeriesRepository: VodSeriesRepository,
    replayAdHelper: ReplayAdPolicy
) : BaseHubPresenter<DrilldownListener>(
    logTeaserActionUseCase,
    recordNpvrEpisodeUseCase,
    cancelLocalRecordingUseCase,
    removeSeriesRecordingUseCase,
    unDeleteRecordingCase,
    cancelRecordingUseCase,
    getRecordingInfoUseCase,
    zapiExceptionFactory,
    simpleTimer,
    updateUpgInteractor,
    epgRepository,
    vodSeriesRepository,
    replayAdHelper
) {

    override fun onBottomSheetAction(
        bottomSheetActionItem: RecordingAction,
        programBottomSheetData: ProgramBottomSheetData
    ) {
        // Only RECORD_SERIES is intercepted, and it always asks for a non on-demand recording of
        // the sheet's program; every other action falls through to the base implementation.
        when (bottomSheetActionItem) {
            RecordingAction.RECORD_SERIES -> recordSeries(
                programId = programBottomSheetData.programTeaser.programId,
                title = programBottomSheetData.programTeaser.title,
                isOnDemand = false,
                trackingReferenceLabel = programBottomSheetData.trackingReferenceLabel
            )
            else -> super.onBottomSheetAction(bottomSheetActionItem, programBottomSheetData)
        }
    }

    /**
     * Forwards the selection to the view without changing any presenter state; nothing happens
     * when no view is attached.
     */
    fun showHubPage(hubPage: HubPage, trackingReferenceLabel: Tracking.TrackingObject) {
        view?.onHubPageSelected(hubPage, trackingReferenceLabel)
    }

    /**
     * Success shows the recorded message; a failure is first turned into a ZAPI exception so that
     * its error code picks which message the view shows.
     */
    fun recordSeries(
        programId: Long,
        title: String,
        isOnDemand: Boolean,
        trackingReferenceLabel: String
    ) {
        val disposable = recordSeriesUseCase
            .execute(
                RecordingPageUseCase.RecordingPageParams.RecordingIdParams(
                    programId,
                    isOnDemand,
                    trackingReferenceLabel
                )
            )
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(
                { view?.showSeriesRecorded() },
                { throwable ->
                    val e = zapiExceptionFactory.fromThrowable(throwable)
                    // 409 and 428 get their own messages, every other error a generic one
                    when (e.errorCode) {
                        // The view receives the count parsed from the num_to_record parameter (for
                        // example "5" becomes 5), plus the title, program id and tracking label,
                        // so it can act on the same program again.
                        409 -> view?.showRecordSeriesConfirmation(Integer.parseInt(e.getParameter("num_to_record")), title, programId, trackingReferenceLabel)
                        428 -> view?.showPreconditionRequiredError()
                        else -> view?.showGenericError()
                    }
                }
            )
        // Holding the subscription in the composite disposable means that disposing it cancels the
        // request and stops callbacks from reaching the view.
        disposable.addTo(getCompositeDisposable())
    }
}

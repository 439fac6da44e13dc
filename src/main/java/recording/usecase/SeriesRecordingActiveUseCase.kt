/*
 * Works out, as an Observable, whether a series is being recorded for a given channel cid and
 * series id. It combines the session status with the set of recorded series and keeps re-emitting
 * as either one changes. The list variant runs this check for each teaser and emits their results
 * together, in input order.
 */
package recording.usecase

import io.reactivex.Observable
import com.lanvonex.core.component.recording.RecordingsRepository
import com.lanvonex.core.model.SeriesSummaryInfo
import com.lanvonex.zsessionmanager.internal.repository.SessionStatus
import schedulers.SchedulerProvider
import app.evsano.EvsaNoManager

class SeriesRecordingActiveUseCase(
    private val evsaNoManager: EvsaNoManager,
    private val recordingRepository: RecordingsRepository
) {

    fun observeSeriesRecordingActive(
        cid: String?,
        seriesId: Int?,
        teasableId: String = ""
    ): Observable<IsSeriesRecordingActive> {
        // A missing cid, a missing series id or a negative series id gives one inactive result and
        // then completes, with no subscription to the session or the repository.
        if (seriesId == null || seriesId < 0 || cid == null) {
            return Observable.just(
                IsSeriesRecordingActive(teasableId)
            )
        }
        // Nothing is emitted until both the session status and the recorded series have emitted at
        // least once. Repeated equal session statuses are dropped before they reach the combine.
        return Observable.combineLatest(
            evsaNoManager.getSessionStatus().distinctUntilChanged()
                .subscribeOn(SchedulerProvider.io()),
            recordingRepository.observeRecordedSeries()
                .subscribeOn(SchedulerProvider.io()),
            { sessionStatus, recordedTvSeries ->
                combineSeriesRecordingState(
                    cid,
                    seriesId,
                    teasableId,
                    sessionStatus,
                    recordedTvSeries
                )
            }
        )
    }

    fun observeSeriesRecordingActiveList(
        teaserSeriesData: List<SeriesRecordingActiveDataModel>
    ): Observable<List<IsSeriesRecordingActive>> {
        // Emits only once every teaser's stream has emitted. An empty teaser list gives no
        // sources, so combineLatest completes without emitting.
        return Observable.combineLatest(
            teaserSeriesData.map {
                return@map observeSeriesRecordingActive(it.cid, it.seriesId, it.teasableId)
            },
            { output -> output.map { it as IsSeriesRecordingActive } }
        )
    }

    private fun combineSeriesRecordingState(
        cid: String?,
        seriesId: Int?,
        teasableId: String,
        sessionStatus: SessionStatus,
        recordedTvSeries: Set<SeriesSummaryInfo>
    ) = if (hasActiveSession(sessionStatus).not()) {
        IsSeriesRecordingActive(teasableId, false)
    } else {
        IsSeriesRecordingActive(
            teasableId,
            recordedTvSeries.any {
                // A match needs both the series id and the channel cid to be equal, so the same
                // series on another channel does not count.
                it.id == seriesId && it.cid == cid
            }
        )
    }

    /**
     * The status must be the Active subtype and its session info must also be active.
     */
    private fun hasActiveSession(sessionStatus: SessionStatus) =
        sessionStatus is SessionStatus.Active && sessionStatus.sessionInfo.isActive
}

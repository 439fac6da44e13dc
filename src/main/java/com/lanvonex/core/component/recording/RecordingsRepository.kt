/*
 * Wraps the recording endpoints of ZapiService2 in Rx Singles that, on success, mirror each change
 * into the local RecordingDataSource, store the playlist duration in AppPreferences and, for the
 * add and series calls, send a recordings tracking action. The two series-recording calls share
 * handleRecordingResponse. That method, and stopping a series, also schedule a channel refresh
 * through SessionRepository, but only while EvsaNoManager reports a logged-in session. The add,
 * undelete, cancel and series calls convert failures with ZapiExceptionFactory. Each method only
 * assembles a chain, so nothing reaches the server or local storage until a caller subscribes.
 */
package com.lanvonex.core.component.recording

import io.reactivex.Observable
import io.reactivex.Single
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.model.SeriesSummaryInfo
import com.lanvonex.core.service.response.PlaylistDurationResponse
import com.lanvonex.core.service.response.PlaylistResponse
import com.lanvonex.core.service.response.RecordingResponse
import com.lanvonex.core.service.response.RecordingsBatchRemovalResponse
import com.lanvonex.core.service.response.StopSeriesRecordingResponse
import com.lanvonex.core.service.retrofit.SessionRepository
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TrackingDispatcher
import app.config.AppPreferences
import app.evsano.EvsaNoManager
import zapi.ZapiExceptionFactory

class RecordingsRepository(
    private val zapiClient: SessionRepository,
    private val zapiInterface: ZapiService2,
    private val appPrefs: AppPreferences,
    private val recordingDataSource: RecordingDataSource,
    private val zapiExceptionFactory: ZapiExceptionFactory,
    private val evsaNoManager: EvsaNoManager,
    private val trackingHelper: TrackingDispatcher,
    private val recordedTvSeriesRepository: SeriesSummaryHolder
) {

    /**
     * The delay is in milliseconds, and the default of 0 refreshes at once. Without a logged-in
     * session the call does nothing.
     */
    fun refreshDelayed(delayMillis: Long = 0L) {
        if (hasActiveSession()) {
            zapiClient.refreshChannelsDelayed(delayMillis)
        }
    }

    private fun hasActiveSession(): Boolean {
        // Missing session info counts as logged out, so a null result yields false.
        return evsaNoManager.getSessionInfo()?.isLoggedIn ?: false
    }

    fun getPlaylist(): Single<PlaylistResponse> {
        return zapiClient.fetchPlaylist()
    }

    /**
     * The success side effects run first, then RecordingResultMapper builds the result. Because
     * onErrorResumeNext comes last, it also receives errors thrown by the side effects or by the
     * mapper.
     */
    private fun handleRecordingResponse(
        response: Single<RecordingResponse>,
        trackingAction: Tracking.TrackingObject,
        trackingLabel: String
    ): Single<RecordSeriesResult> {
        return response
            .doOnSuccess { recordingResponse: RecordingResponse ->
                recordingDataSource.insertRecording(recordingResponse.recording?.toRecordingInfo())
                appPrefs.setPlaylistDuration(recordingResponse)
                // An asynchronously recorded series delays the refresh by 3500 ms; otherwise the
                // delay is 0.
                if (recordingResponse.series.seriesRecordedAsynchronously) {
                    refreshDelayed(3500L)
                } else {
                    refreshDelayed()
                }
                // The action and label come from the caller, for example SET_SERIES with the
                // reference label passed to recordSeries.
                trackingHelper.trackAction(null, null, Tracking.ActionEvents.RECORDINGS, trackingAction, trackingLabel)
            }
            .map(RecordingResultMapper)
            .onErrorResumeNext { throwable: Throwable ->
                // Only error code 461 is handled by requesting a new session; everything else is rethrown
                val zapiException = zapiExceptionFactory.from(throwable)
                // Error code 461 requests a new session and passes the original error on. Every
                // other code leaves the chain as the converted exception.
                if (zapiException.errorCode != 461) {
                    return@onErrorResumeNext Single.error<RecordSeriesResult>(zapiException)
                }
                zapiClient.requestSession(null)
                Single.error<RecordSeriesResult>(throwable)
            }
    }

    /**
     * Unlike the series calls, the conversion to RecordingInfo happens before doOnSuccess, so
     * tracking and the local insert receive the converted info. No refresh is scheduled, and every
     * error is converted with no session request.
     */
    fun recordEpisode(programId: Long, trackingReferenceLabel: String): Single<RecordingInfo> {
        return zapiInterface.addProgramToPlaylist(programId)
            .map { recordingResponse: RecordingResponse ->
                appPrefs.setPlaylistDuration(recordingResponse)
                recordingResponse.recording.toRecordingInfo()
            }
            .doOnSuccess { recordingInfo: RecordingInfo ->
                trackingHelper.trackAction(null, null, Tracking.ActionEvents.RECORDINGS, Tracking.PlaybackEvents.SET, trackingReferenceLabel)
                recordingDataSource.insertRecording(recordingInfo)
            }
            .onErrorResumeNext { throwable: Throwable -> Single.error<RecordingInfo>(zapiExceptionFactory.from(throwable)) }
    }

    fun recordSeries(programId: Long, allEpisodes: Boolean, trackingReferenceLabel: String): Single<RecordSeriesResult> {
        // The second argument is always the literal string "True"; allEpisodes is forwarded
        // unchanged.
        return handleRecordingResponse(zapiInterface.addSeriesToPlaylist(programId, "True", allEpisodes), Tracking.PlaybackEvents.SET_SERIES, trackingReferenceLabel)
    }

    fun recordSeriesByChannel(seriesId: Int, cid: String, allEpisodes: Boolean, trackingReferenceLabel: String): Single<RecordSeriesResult> {
        // This has the same success and error handling as recordSeries, but the series is
        // addressed by its id and channel instead of by a program id.
        return handleRecordingResponse(zapiInterface.startSeriesRecording(seriesId, cid, allEpisodes), Tracking.PlaybackEvents.SET_SERIES, trackingReferenceLabel)
    }

    /**
     * Stopping a series updates the playlist duration, refresh and tracking like
     * handleRecordingResponse does, but removes nothing from the local data source. The refresh
     * delay follows the response's isAsync flag, giving 3500 ms or 0.
     */
    fun removeSeriesRecording(seriesId: Int, channelId: String, trackingReferenceLabel: String): Single<StopSeriesRecordingResponse> {
        return zapiInterface.stopSeriesRecording(seriesId, channelId)
            .doOnSuccess { response: StopSeriesRecordingResponse ->
                appPrefs.setPlaylistDuration(response)
                if (response.isAsync) {
                    refreshDelayed(3500L)
                } else {
                    refreshDelayed()
                }
                trackingHelper.trackAction(null, null, Tracking.ActionEvents.RECORDINGS, Tracking.PlaybackEvents.UNSET_SERIES, trackingReferenceLabel)
            }
            .onErrorResumeNext { throwable: Throwable ->
                // Only error code 464 is handled by requesting a new session; everything else is rethrown
                val zapiException = zapiExceptionFactory.from(throwable)
                if (zapiException.errorCode != 464) {
                    return@onErrorResumeNext Single.error<StopSeriesRecordingResponse>(zapiException)
                }
                zapiClient.requestSession(null)
                Single.error<StopSeriesRecordingResponse>(throwable)
            }
    }

    /**
     * This restores a recording on the server and inserts the returned info locally; no tracking
     * or refresh follows.
     */
    fun unDeleteRecording(recordingId: Long): Single<RecordingInfo> {
        return zapiInterface.undeleteRecording(recordingId)
            .map { recordingResponse: RecordingResponse ->
                appPrefs.setPlaylistDuration(recordingResponse)
                recordingResponse.recording.toRecordingInfo()
            }
            .doOnSuccess { recordingInfo: RecordingInfo ->
                recordingDataSource.insertRecording(recordingInfo)
            }
            .onErrorResumeNext { throwable: Throwable -> Single.error<RecordingInfo>(zapiExceptionFactory.from(throwable)) }
    }

    /**
     * Hands on the holder's set of recorded series summaries, as they change, through distinctUntilChanged().
     */
    fun observeRecordedSeries(): Observable<Set<SeriesSummaryInfo>> {
        return recordedTvSeriesRepository.seriesSummariesSubject.distinctUntilChanged()
    }

    fun batchRemoveRecordings(recordingIds: List<Long>, permanently: Boolean): Single<RecordingsBatchRemovalResponse> {
        // Permanent removal sends "True"; otherwise the parameter is null.
        val permanentlyParam = if (permanently) "True" else null
        // Ids are joined with joinToString's default ", " separator, so [1, 2, 3] becomes "1, 2,
        // 3". The local delete uses the ids returned in the response, not the ids that were sent.
        return zapiInterface.batchRemoveRecordings(recordingIds.joinToString(), null, permanentlyParam, null, emptyMap())
            .doOnSuccess { response: RecordingsBatchRemovalResponse ->
                appPrefs.setPlaylistDuration(response)
                recordingDataSource.deleteRecordings(response.recordingIds)
            }
    }

    /**
     * This removes recordings selected by a public id instead of an explicit id list, with
     * optional exclusions and extra parameters; a null parameter map is sent as an empty map.
     */
    fun batchRemoveRecordingsByTeaser(
        seldeMexPublicId: String,
        excludeRecordingIds: List<Long>,
        additionalParams: Map<String, String>?,
        permanently: Boolean
    ): Single<RecordingsBatchRemovalResponse> {
        val permanentlyParam = if (permanently) "True" else null
        // An empty exclusion list becomes null rather than an empty string, while [7, 9] becomes
        // "7, 9".
        val excludedIds = if (excludeRecordingIds.isNotEmpty()) excludeRecordingIds.joinToString() else null
        return zapiInterface.batchRemoveRecordings(null, seldeMexPublicId, permanentlyParam, excludedIds, additionalParams ?: emptyMap())
            .doOnSuccess { response: RecordingsBatchRemovalResponse ->
                appPrefs.setPlaylistDuration(response)
                recordingDataSource.deleteRecordings(response.recordingIds)
            }
    }

    /**
     * The local recording is deleted only after the server call succeeds, and before the stored
     * playlist duration is updated.
     */
    fun cancelRecording(recordingId: Long): Single<PlaylistDurationResponse> {
        return zapiInterface.removeFromPlaylist(recordingId)
            .doOnSuccess { response: PlaylistDurationResponse ->
                recordingDataSource.deleteRecording(recordingId)
                appPrefs.setPlaylistDuration(response)
            }
            .onErrorResumeNext { throwable: Throwable -> Single.error<PlaylistDurationResponse>(zapiExceptionFactory.from(throwable)) }
    }
}

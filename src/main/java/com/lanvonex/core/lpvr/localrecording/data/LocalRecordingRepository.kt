/*
 * Provides local recording lists and schedules or cancels recordings, choosing the data source
 * from two feature flags. With LpvrScheduling off, lists are always empty; with LpvrRecording on,
 * they come from offline metadata, mapped through the metadata factory. Otherwise, pending and
 * completed recordings for the current recorder id are fetched, filtered, written into the cache,
 * and then observed from the cache. Scheduling needs a recorder id other than -1 whose entry in
 * the recorder list is marked default. After a successful schedule or cancel, the cache is updated
 * only when LpvrRecording is off, which keeps it in step with the remote path.
 */
package com.lanvonex.core.lpvr.localrecording.data

import app.media.isInFuture
import com.lanvonex.core.component.recording.error.NonPrimaryMasterBoxException
import com.lanvonex.core.lpvr.offline.metadata.OfflineMetadata
import com.lanvonex.core.lpvr.offline.metadata.OfflineMetadataRepository2
import com.lanvonex.lpvr.localrecording.model.LocalRecordingResponse
import com.lanvonex.lpvr.localrecording.model.RemoteLocalRecording
import featureflags.FeatureFlag
import featureflags.FeatureFlagManager
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import localrecording.LocalRecorderInfo
import localrecording.ProgramRecordingInfo

class LocalRecordingRepository(
    private val localRecordingZapiDataSource: LocalRecordingZapiDataSource,
    private val localRecordingZapiCacheDataSource: LocalRecordingsCache,
    private val offlineMetadataDataRepository: OfflineMetadataRepository2,
    private val offlineLocalRecordingFactory: OfflineLocalRecording.MetadataFactory,
    private val recorderIdDataSource: RecorderIdProvider,
    private val featureFlagManager: FeatureFlagManager
) {

    /**
     * Each read builds a new Single from the data source, so every subscriber triggers its own
     * fetch.
     */
    val localRecordersSingle: Single<List<LocalRecorderInfo>>
        get() = localRecordingZapiDataSource.fetchLocalRecorders().map { it.localRecorders }

    private val offlineLocalRecordings: Observable<List<ProgramRecordingInfo>>
        get() = toLocalRecordingModels(offlineMetadataDataRepository.getAll().toObservable())

    fun getLocalRecordings(forceUpdate: Boolean = false): Observable<List<ProgramRecordingInfo>> {
        return when {
            // This check comes first, so with scheduling off an empty list is emitted even when
            // LpvrRecording is on.
            !featureFlagManager.isEnabled(FeatureFlag.LpvrScheduling) -> Observable.just(emptyList())
            featureFlagManager.isEnabled(FeatureFlag.LpvrRecording) -> offlineLocalRecordings
            else -> getRemoteLocalRecordings(forceUpdate)
        }
    }

    /**
     * On the cache path, the first emission of getLocalRecordings makes sure the cache is loaded
     * or, with forceUpdate, refreshed. take(1) keeps later full-list emissions from starting more
     * per-program subscriptions.
     */
    fun getLocalRecordingsForProgram(programId: Long, forceUpdate: Boolean): Observable<List<ProgramRecordingInfo>> =
        if (featureFlagManager.isEnabled(FeatureFlag.LpvrRecording)) {
            toLocalRecordingModels(offlineMetadataDataRepository.getMetadataForShow(programId).toObservable())
        } else {
            getLocalRecordings(forceUpdate)
                .take(1)
                .flatMap { localRecordingZapiCacheDataSource.observeRecordingsByProgramId(programId) }
        }

    private fun loadRemoteRecordings(recorderId: Long): Single<List<RemoteLocalRecording>> {
        // -1 marks a missing recorder
        if (recorderId == -1L) return Single.just(emptyList())

        // Both requests are only built here; zip subscribes to both and fails if either one fails.
        val initialRemoteLocalRecordings = localRecordingZapiDataSource.fetchPendingRecordings(recorderId)
        val downloadedRemoteLocalRecordings = localRecordingZapiDataSource.fetchCompletedRecordings(recorderId)

        return Single.zip(
            initialRemoteLocalRecordings,
            downloadedRemoteLocalRecordings
        ) { pending, completed ->
            mutableListOf<RemoteLocalRecording>().apply {
                // A pending recording stays only while its scheduled end is still ahead and its
                // program id is positive, so one that has already ended is dropped.
                addAll(
                    pending.localRecordings.filter { it.scheduledEndMs.isInFuture() && it.programId > 0L }
                )

                // A completed recording stays only with status code 0 and a positive program id;
                // pending items come first in the combined list.
                addAll(
                    completed.localRecordings.filter { it.statusCode == 0 && it.programId > 0L }
                )
            }
        }
    }

    fun scheduleLocalRecording(programId: Long): Single<LocalRecordingResponse> =
        recorderIdDataSource.getRecorderId().flatMap { recorderId ->
            when (recorderId) {
                -1L -> Single.error(IllegalStateException("Invalid target recorder"))
                else ->
                    isRecordingAvailable().flatMap { isMasterBox ->
                        if (isMasterBox) {
                            // Reached only for a recorder id other than -1 that is listed as the
                            // default recorder.
                            localRecordingZapiDataSource.scheduleRecording(
                                recorderId = recorderId,
                                programId = programId
                            )
                        } else {
                            // Emitted when the recorder id is absent from the recorder list or is
                            // not the default.
                            Single.error(NonPrimaryMasterBoxException)
                        }
                    }
            }
        }.doOnSuccess {
            // With LpvrRecording on, lists come from offline metadata, so the cache is left
            // untouched.
            if (!featureFlagManager.isEnabled(FeatureFlag.LpvrRecording)) {
                localRecordingZapiCacheDataSource.addRecording(it.remoteLocalRecording)
            }
        }

    /**
     * The recording id goes to fetchRecorderStatus, which calls cancelRecording; ignoreElement
     * discards the response value, and an error still reaches the caller.
     */
    fun cancelLocalRecording(recordingId: Long): Completable =
        localRecordingZapiDataSource.fetchRecorderStatus(recordingId).doOnSuccess {
            if (!featureFlagManager.isEnabled(FeatureFlag.LpvrRecording)) {
                localRecordingZapiCacheDataSource.remove(recordingId)
            }
        }.ignoreElement()

    private fun getRemoteLocalRecordings(forceUpdate: Boolean): Observable<List<ProgramRecordingInfo>> =
        if (!forceUpdate && recorderIdDataSource.hasCachedRecorderId()) {
            localRecordingZapiCacheDataSource.observeRecordings()
        } else {
            recorderIdDataSource.getRecorderId()
                .flatMap(::loadRemoteRecordings)
                .doOnSuccess(localRecordingZapiCacheDataSource::replaceAll)
                .flatMapObservable { localRecordingZapiCacheDataSource.observeRecordings() }
        }

    /**
     * This makes its own getRecorderId call, separate from the one in scheduleLocalRecording.
     */
    private fun isRecordingAvailable(): Single<Boolean> =
        recorderIdDataSource.getRecorderId().flatMap(::isRecorderEnabled)

    private fun isRecorderEnabled(localRecorderId: Long): Single<Boolean> =
        localRecordersSingle.map { recorders -> recorders.firstOrNull { it.recorderId == localRecorderId } }
            .map { it != null && it.isDefault }

    /**
     * Each metadata entry maps one-to-one through the factory, and list order is kept.
     */
    private fun toLocalRecordingModels(observable: Observable<List<OfflineMetadata>>) =
        observable.map<List<ProgramRecordingInfo>> { recordingList ->
            recordingList.map(offlineLocalRecordingFactory::fromMetadata)
        }
}

/*
 * Resolves the recorder id as a Single, using -1 for unknown. With the LpvrRecording flag on, it
 * reads the stored id and skips the cache; otherwise it returns the cached id or fetches the local
 * recorders and caches the first one's id.
 */
package com.lanvonex.core.lpvr.localrecording.data

import io.reactivex.Single
import featureflags.FeatureFlag
import featureflags.FeatureFlagManager
import com.lanvonex.lpvr.utils.RecorderIdStorage

class RecorderIdProvider(
    private val localRecordingZapiDataSource: LocalRecordingZapiDataSource,
    private val featureFlagManager: FeatureFlagManager,
    private val recorderPreferences: RecorderIdStorage
) {
    // -1 marks that no recorder id is known
    private var cachedRecorderId: Long = -1

    fun getRecorderId(): Single<Long> {
        return if (featureFlagManager.isEnabled(FeatureFlag.LpvrRecording)) {
            Single.just(recorderPreferences.getId() ?: -1L)
        } else if (cachedRecorderId != -1L) {
            Single.just(cachedRecorderId)
        } else {
            localRecordingZapiDataSource.fetchLocalRecorders().map {
                // A null or empty list caches -1, so later calls fetch again.
                cachedRecorderId = it.localRecorders?.firstOrNull()?.recorderId ?: -1L
                cachedRecorderId
            }
        }
    }

    fun hasCachedRecorderId(): Boolean {
        return cachedRecorderId != -1L
    }
}

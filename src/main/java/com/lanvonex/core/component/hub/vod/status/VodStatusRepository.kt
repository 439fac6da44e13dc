/*
 * Supplies VOD watch statuses to callers and records status updates. Reads always come from the
 * local database source; getVodStatus can first fetch the full status set remotely, store it, and
 * then hand over to the database stream, and it returns an empty list when the VodEligible flag is
 * off. Both write methods post to the remote source first and touch the database only after that
 * call succeeds, so a failed post leaves local data unchanged.
 */
package com.lanvonex.core.component.hub.vod.status

import vod.status.VodStatusFactory
import featureflags.FeatureFlagManager
import featureflags.FeatureFlag
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.VodStatusResponse
import com.lanvonex.core.model.VodStatusUpdateData
import io.reactivex.Completable
import io.reactivex.Observable

class VodStatusRepository(
    private val vodStatusZapiDataSource: VodStatusZapiDataSource,
    private val vodStatusDbDataSource: VodStatusDbDataSource,
    private val featureFlagManager: FeatureFlagManager
) {

    fun getVodStatus(
        useZapi: Boolean = false
    ): Observable<List<VodStatus>> {
        // With the flag off, neither data source is contacted; subscribers get one empty list.
        return if (featureFlagManager.isEnabled(FeatureFlag.VodEligible)) {
            if (useZapi) {
                // If the remote fetch fails, the error reaches the subscriber and the database is
                // never read; on success the rows are inserted before switching to the database
                // stream, so the first emission already includes them.
                vodStatusZapiDataSource.getVodStatusResponse()
                    .map(VodStatusResponseMapper)
                    .doOnSuccess { statuses -> vodStatusDbDataSource.insertVodStatuses(statuses) }
                    .flatMapObservable { vodStatusDbDataSource.getVodStatuses() }
            } else {
                vodStatusDbDataSource.getVodStatuses()
            }
        } else {
            Observable.just(emptyList())
        }
    }

    fun getVodStatusForTeasable(
        teasableId: String,
        teasableType: TeasableType
    ): Observable<List<VodStatus>> {
        return vodStatusDbDataSource.getVodStatusForTeasable(teasableId, teasableType)
    }

    fun getVodStatusForTeasables(
        teasableIds: List<String>,
        teasableType: TeasableType
    ): Observable<List<VodStatus>> {
        return vodStatusDbDataSource.getVodStatusForTeasables(teasableIds, teasableType)
    }

    fun updateVodStatus(vodStatusUpdateData: VodStatusUpdateData): Completable {
        // The database is updated with the data the server returns, not with the argument passed
        // in.
        return vodStatusZapiDataSource.postVodStatusUpdate(vodStatusUpdateData)
            .flatMapCompletable { vodStatusDbDataSource.updateVodStatus(it) }
    }

    fun insertVodStatus(
        vodStatusUpdateData: VodStatusUpdateData
    ): Completable {
        // Built from the caller's data before the post, so the database row reflects the request,
        // not the server's reply.
        val status = VodStatusFactory.createStatus(
            vodStatusUpdateData.teasableType,
            vodStatusUpdateData.teasableId,
            vodStatusUpdateData.positionInSeconds,
            vodStatusUpdateData.audioLanguageCode,
            vodStatusUpdateData.captionLanguageCode
        )
        return vodStatusZapiDataSource.postVodStatusUpdate(vodStatusUpdateData)
            .flatMapCompletable {
                // Wrapping the synchronous insert turns any exception it throws into an onError on
                // the returned Completable instead of a throw inside the chain.
                Completable.create { emitter ->
                    try {
                        vodStatusDbDataSource.insertVodStatuses(listOf(status))
                        emitter.onComplete()
                    } catch (e: Exception) {
                        emitter.onError(e)
                    }
                }
            }
    }

    /**
     * Merges the three maps' values into one list in a fixed order: movies, then prisaNia, then
     * episodes. A null map adds nothing, so 2 movies, null prisaNia and 1 episode give 3 statuses
     * with the movies first.
     */
    private object VodStatusResponseMapper : io.reactivex.functions.Function<VodStatusResponse, List<VodStatus>> {
        public override fun apply(t: VodStatusResponse): List<VodStatus> {
            val vodMovies = t.vodMovies?.values?.toList()
            val prisaNia = t.prisaNia?.values?.toList()
            val vodEpisode = t.vodEpisode?.values?.toList()

            return listOf(vodMovies ?: emptyList(), prisaNia ?: emptyList(), vodEpisode ?: emptyList())
                .flatten()
        }
    }
}

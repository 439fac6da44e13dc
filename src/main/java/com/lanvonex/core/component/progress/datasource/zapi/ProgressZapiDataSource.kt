/*
 * Serves program progress through the remote status service as a `ListingRepository`. Saving posts
 * a single position. Reads turn the returned id/status pairs into `ProgramProgress` through the
 * mapper and drop pairs it cannot map. Batch save and delete-by-channel are not offered and fail
 * at once with `NotImplementedError`.
 */
package com.lanvonex.core.component.progress.datasource.zapi

import app.listing.ListingRepository
import app.media.DateUtils
import progress.ProgramProgress
import com.lanvonex.network_util.exceptions.ZapiException
import io.reactivex.Completable
import io.reactivex.Observable

class ProgressZapiDataSource(
    private val progressZapiInterface: ProgressZapiService,
    private val broadcastStateToProgressModelMapper: ShowProgressMapper,
    private val utils: DateUtils
) : ListingRepository {
    override fun save(programProgress: ProgramProgress): Completable {
        // The show id goes out as the broadcast id and the position as a formatted date-time.
        val positionString = utils.formatTime(programProgress.positionInMs)
        // The response body is discarded; only success or error reaches the caller.
        return progressZapiInterface.updatePosition(programProgress.showId.toString(), positionString)
            .ignoreElement()
    }

    override fun saveAll(programProgresses: List<ProgramProgress>): Completable {
        // A failing `Completable` rather than an empty one, so anything chained after it receives
        // the error instead of silently continuing.
        return Completable.error(NotImplementedError("Set progress on multiple broadcasts not supported by zapi"))
    }

    override fun deleteByChannel(channelId: Long): Completable {
        return Completable.error(NotImplementedError("Delete progress is not supported by zapi"))
    }

    override fun getAll(): Observable<List<ProgramProgress>> {
        // A null `statuses` becomes an empty list, and each entry is a pair of show id and status.
        return progressZapiInterface.getAllStatus()
            .map { response ->
                response
                    .statuses
                    ?.toList()
                    .orEmpty()
                    .mapNotNull { broadcastStateToProgressModelMapper.map(it.first, it.second) }
            }
            .toObservable()
    }

    override fun getByChannel(channelId: Long): Observable<List<ProgramProgress>> {
        return progressZapiInterface.getShowStatus(channelId.toString())
            .map { response ->
                response.statuses?.toList().orEmpty().mapNotNull { broadcastStateToProgressModelMapper.map(it.first, it.second) }
            }
            .onErrorReturn { error ->
                if ((error as? ZapiException)?.errorCode == 454) {
                    emptyList()
                } else {
                    throw error
                }
            }
            .toObservable()
    }
}

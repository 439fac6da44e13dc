/*
 * Coordinates a remote and a local progress source, with reads always served from local. With
 * `fromRemote`, the first remote result is written into local before the local stream is returned,
 * so callers see the refreshed local data. Writes go to remote first and then to local.
 */
package com.lanvonex.core.component.progress.repository

import app.listing.ListingRepository
import progress.ProgramProgress
import io.reactivex.Observable

class ProgressRepository(
    private val remoteDataSource: ListingRepository,
    private val localDataSource: ListingRepository
) {

    fun getProgressForAllShows(fromRemote: Boolean = false): Observable<List<ProgramProgress>> =
        if (fromRemote) {
            // the local repository is updated with the first remote response
            remoteDataSource.getAll()
                .firstOrError()
                .flatMapCompletable { localDataSource.saveAll(it) }
                .andThen(localDataSource.getAll())
        } else {
            localDataSource.getAll()
        }

    fun getProgressForShow(showId: Long, fromRemote: Boolean = false): Observable<List<ProgramProgress>> =
        if (fromRemote) {
            remoteDataSource.getByChannel(showId)
                .firstOrError()
                .flatMapCompletable { list ->
                    list.firstOrNull()?.let { localDataSource.save(it) }
                        ?: localDataSource.deleteByChannel(showId)
                }
                .andThen(localDataSource.getByChannel(showId))
        } else {
            localDataSource.getByChannel(showId)
        }

    fun setProgress(programProgress: ProgramProgress) =
        remoteDataSource.save(programProgress).andThen(localDataSource.save(programProgress))
}

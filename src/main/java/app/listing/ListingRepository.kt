package app.listing

import io.reactivex.Completable
import io.reactivex.Observable
import progress.ProgramProgress

/**
 * A store of watched positions per show, kept on the device or on the backend.
 */
interface ListingRepository {
    fun getAll(): Observable<List<ProgramProgress>>

    fun getByChannel(channelId: Long): Observable<List<ProgramProgress>>

    fun save(programProgress: ProgramProgress): Completable

    fun saveAll(programProgresses: List<ProgramProgress>): Completable

    fun deleteByChannel(channelId: Long): Completable
}

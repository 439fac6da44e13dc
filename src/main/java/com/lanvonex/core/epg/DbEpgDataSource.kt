/*
 * Stores, queries and replaces EPG show rows through EpgDao, converting between database entities
 * and ProgramInfo with EpgEntityMapper. Write methods run synchronously on the caller's thread,
 * except deleteAll, which is deferred in a Completable. Lookups either return lists directly or
 * wrap DAO streams in RxJava types. Single lookups turn DAO errors into an "Empty result"
 * exception. The current-show stream falls back to PowerGuide.INVALID_PROGRAM_INFO.
 */
package com.lanvonex.core.epg

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import com.lanvonex.core.model.ChannelProgramList
import com.lanvonex.core.model.PowerGuide
import com.lanvonex.core.model.ProgramInfo
import java.util.concurrent.TimeUnit
import org.joda.time.Instant

/*
 * FIXME this class name is a bit strange, because it actually handles two things:
 * 1) The reading and writing part to and from the DB for data stored in the epg table
 * 2) The logic for updating EPG data
 */
class DbEpgDataSource(
    private val epgDao: EpgDao,
    private val epgConverter: EpgEntityMapper
) {

    companion object {
        private val TAG = DbEpgDataSource::class.java.simpleName
    }

    /**
     * Deletes every show that ended before the given millisecond time and returns the Int the DAO
     * reports for that delete.
     */
    fun countShowsSince(sinceInMillis: Long): Int {
        val delete = epgDao.deleteEndedBefore(sinceInMillis)
        return delete
    }

    fun saveShow(programInfoDetails: ProgramInfo, cid: String) {
        epgDao.insertAll(listOf(epgConverter.toEntity(programInfoDetails, cid)))
    }

    /**
     * Converts every channel's programs into entities and hands them with the channel ids to the
     * DAO in one replaceShows call. The range arrives in seconds and is converted to milliseconds,
     * so 3600 becomes 3,600,000. An empty list returns false without touching the database.
     * Otherwise the result is true only when replaceShows returns a non-empty collection.
     */
    fun updateShowsInRange(
        startInSeconds: Long,
        endInSeconds: Long,
        channelProgramLists: List<ChannelProgramList>
    ): Boolean {
        if (channelProgramLists.isEmpty()) {
            return false
        }

        val entities = channelProgramLists.flatMap { epgConverter.toEntities(it) }
        val cids = channelProgramLists.map { it.cid }

        val replacedShows = epgDao.replaceShows(
            cids = cids,
            startInMs = TimeUnit.SECONDS.toMillis(startInSeconds),
            endInMs = TimeUnit.SECONDS.toMillis(endInSeconds),
            newShows = entities
        )

        return replacedShows.isNotEmpty()
    }

    fun deleteAll(): Completable {
        return Completable.fromAction { epgDao.deleteAll() }
    }

    /**
     * A null cid fails immediately without querying the DAO.
     */
    fun findShow(showId: Long, cid: String?): Single<ProgramInfo> {
        if (cid == null) {
            return Single.error(Exception("cid is null"))
        }
        // Any DAO error is replaced by an "Empty result" exception before mapping.
        return epgDao.getByShowIdAndCid(showId, cid)
            .onErrorReturn { throw Exception("Empty result") }
            .map { epgConverter.toProgramInfo(it) }
            .toSingle()
    }

    fun getFutureShows(programInfo: ProgramInfo): Single<List<ProgramInfo>> {
        return queryFutureShows(programInfo.cid, programInfo.endInMillis)
    }

    /**
     * sinceInMillis comes from the given program's end time, so the list starts after that show.
     */
    private fun queryFutureShows(cid: String, sinceInMillis: Long): Single<List<ProgramInfo>> {
        return epgDao.observeNextAfter(cid, sinceInMillis).map { epgConverter.toProgramInfos(it) }
    }

    fun getPreviousShow(
        channelId: String,
        timestampInMillis: Long
    ): Single<ProgramInfo> {
        return epgDao.getLastEndedBefore(channelId, timestampInMillis)
            .onErrorReturn { throw Exception("Empty result") }
            .map { epgConverter.toProgramInfo(it) }
            .toSingle()
    }

    /**
     * The times are passed to the DAO unchanged, with no seconds-to-milliseconds conversion as in
     * updateShowsInRange.
     */
    fun getShowsInRange(cids: List<String>, startTime: Long, endTime: Long): List<ProgramInfo> {
        return epgDao.getOverlappingBlock(cids, startTime, endTime)
            .map { epgConverter.toProgramInfo(it) }
    }

    fun getShowAt(cid: String, instant: Instant): Observable<ProgramInfo> {
        // Only the first emission is given 500 ms. If it arrives later, a timeout error occurs and
        // onErrorReturn answers INVALID_PROGRAM_INFO. Later emissions have no limit, because their
        // timeout selector never fires.
        return epgDao.observeCurrentForChannel(cid, instant.millis)
            .timeout(Observable.timer(500L, TimeUnit.MILLISECONDS)) { Observable.never<Long>() }
            .map {
                // The first entity in the list is taken as the current show, and an empty list
                // yields INVALID_PROGRAM_INFO.
                val programInfo = it.firstOrNull()?.let { entity ->
                    epgConverter.toProgramInfo(entity)
                }
                return@map programInfo ?: PowerGuide.INVALID_PROGRAM_INFO
            }
            .onErrorReturn { PowerGuide.INVALID_PROGRAM_INFO }
            .distinctUntilChanged()
    }

    fun getShowsAt(instant: Instant): Flowable<List<ProgramInfo>> {
        return epgDao.observeAiringAt(instant.millis)
            .map { epgConverter.toProgramInfos(it) }
    }
}

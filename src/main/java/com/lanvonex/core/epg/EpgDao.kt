/*
 * Room DAO for the epg table, where each row is one show on one channel, identified by channel id
 * (cid) and by start and end times in milliseconds. Reads come back either as RxJava streams or as
 * plain lists. Writes either replace a time window or prune rows by age. replaceShows runs its
 * delete and insert in one transaction.
 */
package com.lanvonex.core.epg

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import persistence.BaseDao

@Dao
abstract class EpgDao : BaseDao<EpgEntity>() {

    @Transaction
    open fun replaceShows(cids: List<String>, startInMs: Long, endInMs: Long, newShows: List<EpgEntity>): Array<Long> {
        deleteOverlapping(cids, startInMs, endInMs)
        return insertAll(newShows)
    }

    /**
     * The comparisons are strict, so a show from 1000 to 2000 does not match at timeInMs 2000, or
     * at 1000.
     */
    @Query("SELECT * FROM epg WHERE (start < :timeInMs AND `end` > :timeInMs)")
    abstract fun observeAiringAt(timeInMs: Long): Flowable<List<EpgEntity>>

    /**
     * Both bounds are inclusive here, and the list is sorted newest start first, so its first
     * element is the latest-starting show that covers the instant.
     */
    @Query("SELECT * FROM epg WHERE (cid == :cid AND start <= :timeInMs AND `end` >= :timeInMs) ORDER BY start DESC")
    abstract fun observeCurrentForChannel(cid: String, timeInMs: Long): Observable<List<EpgEntity>>

    @Query("SELECT * FROM epg WHERE cid IN(:cids) AND ((start < :blockEnd AND `end` > :blockStart) OR (start < :blockStart AND `end` > :blockEnd)) ORDER BY start ASC")
    abstract fun getOverlappingBlock(cids: List<String>, blockStart: Long, blockEnd: Long): List<EpgEntity>

    @Query("SELECT * FROM epg WHERE cid == :cid AND start >= :endInMillis ORDER BY start ASC")
    abstract fun observeNextAfter(cid: String, endInMillis: Long): Single<List<EpgEntity>>

    @Query("SELECT * FROM epg WHERE cid == :cid AND `end` <= :timeInMs ORDER BY start DESC limit 1")
    abstract fun getLastEndedBefore(cid: String, timeInMs: Long): Maybe<EpgEntity>

    @Query("SELECT * FROM epg WHERE show_id == :showId AND cid == :cid")
    abstract fun getByShowIdAndCid(showId: Long, cid: String): Maybe<EpgEntity>

    /**
     * Deletes rows for the listed channels whose start or end lies strictly inside the window. For
     * a window of 100 to 200, a show from 150 to 250 matches on its start and a show from 50 to
     * 150 matches on its end.
     */
    @Query("DELETE FROM epg WHERE (cid IN (:cids) AND ((start > :startInMs AND start < :endInMs) OR (`end` > :startInMs AND `end` < :endInMs)))")
    abstract fun deleteOverlapping(cids: List<String>, startInMs: Long, endInMs: Long)

    /**
     * Returns the number of deleted rows.
     */
    @Query("DELETE FROM epg WHERE `end` < :timestampInMs")
    abstract fun deleteEndedBefore(timestampInMs: Long): Int

    @Query("DELETE FROM epg")
    abstract fun deleteAll()
}

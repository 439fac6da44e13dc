/*
 * Looks up programme guide entries in a local database first and falls back to a remote source,
 * saving what the remote returns. findShow2 reads the database when a channel id is given and
 * fetches details remotely on a database error. getNowObservable2 switches to a remote now-show
 * fetch only when the database yields the invalid placeholder and useZapi is set. Neither remote
 * path stores the invalid placeholder. Only remote results that carry a channel id are saved.
 */
package com.lanvonex.core.epg

import com.lanvonex.core.model.PowerGuide
import com.lanvonex.core.model.ProgramInfo
import factory.Channel2
import factory.ChannelsDataSource
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import app.media.ProgramAvailabilityChecker
import org.joda.time.DateTime

class EpgRepository(
    private val dbEpgDataSource: DbEpgDataSource,
    private val zapiEpgDataSource: ZapiEpgDataSource,
    private val programInfoHelper: ProgramAvailabilityChecker,
    private val channelsDataSource: ChannelsDataSource,
) {

    private fun cacheNowShow(cid: String): Single<ProgramInfo> =
        zapiEpgDataSource.getNowChannelEpg(cid).flatMap(NowShowCacheFunction(cid))

    private fun cacheShowDetails(showId: Long, cid: String? = null): Single<ProgramInfo> =
        zapiEpgDataSource.getProgramDetails(showId).doOnSuccess(CacheProgramInfoAction(cid))

    /**
     * With a null cid or useZapi set, this goes straight to the remote source without passing cid,
     * so that result is not saved even if a cid was given.
     */
    fun findShow2(showId: Long, cid: String? = null, useZapi: Boolean = false): Single<ProgramInfo> {
        return if (cid != null && !useZapi) {
            // -1234 marks an invalid program id
            if (showId == -1234L) {
                Single.just(PowerGuide.INVALID_PROGRAM_INFO)
            } else {
                // Any database error, not just a missing row, triggers the remote lookup; that
                // lookup passes cid, so its result is saved.
                dbEpgDataSource.findShow(showId, cid)
                    .onErrorResumeNext(ShowDetailsFallbackFunction(showId, cid))
            }
        } else {
            cacheShowDetails(showId)
        }
    }

    /**
     * Find recallable asset after a given [startShow].
     *
     * @return a single with the next recallable show or an onError in case no show could be found.
     */
    fun findFutureRecallable(startShow: ProgramInfo) = channelsDataSource.getChannel(startShow.cid).zipWith(
        dbEpgDataSource.getFutureShows(startShow),
        { todo: Channel2, epgShows: List<ProgramInfo> -> epgShows.firstOrNull { programInfoHelper.isReplayable(todo, it) } ?: throw IllegalStateException("no future recallable available") }
    )

    /**
     * DateTime.now() is read on each access, so every read builds a new query for that moment.
     */
    val nowPrograms: Flowable<List<ProgramInfo>>
        get() = dbEpgDataSource.getShowsAt(DateTime.now().toInstant())

    /**
     * Takes only the first emission and errors if the stream completes without one.
     */
    fun getNowProgramInfo(cid: String, useZapi: Boolean = false): Single<ProgramInfo> =
        getNowObservable2(cid, useZapi).firstOrError()

    fun getNowObservable2(cid: String, useZapi: Boolean): Observable<ProgramInfo> {
        // switchMap drops a pending remote fetch when the database emits again.
        return dbEpgDataSource.getShowAt(cid, DateTime.now().toInstant())
            .switchMap(NowObservableFallback(useZapi, cid))
    }

    fun getProgramAt(channelId: String, time: Long) = dbEpgDataSource.getPreviousShow(channelId, time)

    /**
     * time is epoch milliseconds; only the first matching emission is returned.
     */
    fun getShowAtTime(cid: String, time: Long): Single<ProgramInfo> = dbEpgDataSource.getShowAt(cid, DateTime(time).toInstant()).firstOrError()

    private inner class NowShowCacheFunction(private val cid: String) : Function<PowerGuideData, SingleSource<ProgramInfo>> {
        @Throws(Exception::class)
        override fun apply(epgData: PowerGuideData): SingleSource<ProgramInfo> {
            // Single.create defers the save until subscription, and each subscriber triggers its
            // own save.
            return Single.create { emitter: SingleEmitter<ProgramInfo> -> saveAndEmit(epgData, cid, emitter) }
        }
    }

    /**
     * The placeholder is emitted unsaved. Any other programme is saved under cid and emitted as a
     * copy carrying cid. Exceptions, including from saveShow, go to onError instead of being
     * thrown.
     */
    private fun saveAndEmit(epgData: PowerGuideData, cid: String, emitter: SingleEmitter<ProgramInfo>) {
        try {
            val i = extractFirstProgramInfo(epgData)
            if (i == PowerGuide.INVALID_PROGRAM_INFO) {
                emitter.onSuccess(i)
                return
            }
            dbEpgDataSource.saveShow(i, cid)
            emitter.onSuccess(i.withCid(cid))
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    /**
     * Takes the first programme of the first channel; an empty or null list at either level yields
     * the placeholder.
     */
    private fun extractFirstProgramInfo(epgData: PowerGuideData): ProgramInfo =
        epgData.channelPrograms.firstOrNull()
            ?.programInfoList
            ?.firstOrNull()
            ?: PowerGuide.INVALID_PROGRAM_INFO

    private inner class NowObservableFallback(private val useZapi: Boolean, private val cid: String) : Function<ProgramInfo, ObservableSource<ProgramInfo>> {
        @Throws(Exception::class)
        override fun apply(programInfo: ProgramInfo): ObservableSource<ProgramInfo> {
            // With useZapi false the placeholder passes through unchanged to the caller.
            return if (programInfo == PowerGuide.INVALID_PROGRAM_INFO && useZapi) {
                cacheNowShow(cid).toObservable()
            } else Observable.just(programInfo)
        }
    }

    private inner class ShowDetailsFallbackFunction(private val showId: Long, private val cid: String) : Function<Throwable, SingleSource<ProgramInfo>> {
        @Throws(Exception::class)
        override fun apply(error: Throwable): SingleSource<ProgramInfo> {
            // The database error is discarded; only errors from the remote call reach the
            // subscriber.
            return cacheShowDetails(showId, cid)
        }
    }

    private inner class CacheProgramInfoAction internal constructor(private val cid: String?) : Consumer<ProgramInfo> {
        @Throws(Exception::class)
        override fun accept(programInfo: ProgramInfo) {
            // The placeholder for a programme the backend doesn't know is not stored.
            if (cid != null && programInfo != PowerGuide.INVALID_PROGRAM_INFO) {
                // A null cid, as in findShow2's direct remote path, skips saving.
                dbEpgDataSource.saveShow(programInfo, cid)
            }
        }
    }
}

/*
 * Runs show searches against the remote client and turns each hit into a ShowSearchResult. A
 * public search first checks the session: unauthenticated callers get an immediate empty list.
 * Otherwise a Single runs the search on subscription, trims the hits and reports success or error
 * through its emitter. mapToSearchResults then enriches each hit with extended program info, the
 * matching channel, any recording and saved progress. It fetches all of these with blocking calls
 * on the subscribing thread before ShowResultFactory builds the result.
 */
package com.lanvonex.core.search.results.shows

import app.media.differenceMillis

import io.reactivex.Single
import io.reactivex.SingleEmitter

import com.lanvonex.core.component.progress.repository.ProgressRepository
import com.lanvonex.core.component.recording.RecordingDataSource
import com.lanvonex.core.epg.ZapiEpgDataSource
import com.lanvonex.core.model.ProgramDetails
import com.lanvonex.core.model.ProgramInfo

import results.ShowSearchResult

import factory.ChannelsDataSource

import zapi.ZapiClient

import app.evsano.EvsaNoManager

class ShowSearchRepository(
    private val evsaNoManager: EvsaNoManager,
    private val zapiClient: ZapiClient,
    private val zapiEpgDataSource: ZapiEpgDataSource,
    private var channelDataSource: ChannelsDataSource,
    private val recordingDataSource: RecordingDataSource,
    private val time: String,
    private val showSearchFactory: ShowResultFactory,
    private val progressRepository: ProgressRepository
) {
    /**
     * Fetches the first page of up to 50 hits for free text with an empty series id; the limit
     * applied later cannot raise this, so a limit of 80 still yields at most 50.
     */
    private fun searchByQuery(query: String) =
        zapiClient.search(query, 0, 50, time, "")

    /**
     * Uses the same page size, but with an empty query and the series id as the filter.
     */
    private fun searchTvSeries(tvSeriesId: String) =
        zapiClient.search("", 0, 50, time, tvSeriesId)

    // Builds a program info from the search details; fields the search does not deliver get neutral defaults
    private fun createProgramInfo(
        details: ProgramDetails,
        description: String?
    ) = ProgramInfo(
        details.id,
        details.title,
        details.episodeTitle,
        details.startTimeInMillis,
        details.endTimeInMillis,
        details.cid,
        emptyList(),
        emptyList(),
        false,
        description,
        details.imageToken,
        details.year,
        null,
        null,
        null,
        -1,
        false,
        false,
        null,
        -1,
        -1,
        false,
        false,
        differenceMillis(details.startTimeInMillis, details.endTimeInMillis),
        null,
        null,
        -1L,
        -1L,
        false,
        emptyList()
    )

    /**
     * Requests extended info for all hits in one call, keyed by program id.
     */
    private fun fetchProgramInfos(programDetails: List<ProgramDetails>): Single<List<ProgramInfo>> =
        zapiEpgDataSource.getPowerDetails(programDetails.map { details -> details.id })

    private fun mapToSearchResults(programDetails: List<ProgramDetails>): List<ShowSearchResult> {
        var programInfos: List<ProgramInfo> = emptyList()
        // Only the success callback stores the infos; an error is dropped and leaves the list
        // empty, so every description comes out null.
        fetchProgramInfos(programDetails).subscribe({ programInfos = it }) {}
        // Blocks until the channel stream emits its first list; a null list means no hit gets a
        // channel.
        val channels = channelDataSource.channels.blockingFirst()

        return programDetails.map { details ->
            val channel = channels?.firstOrNull { channel1 -> channel1.cid == details.cid }
            val extendedProgramInfo = programInfos.firstOrNull { info -> info.programId == details.id }
            val programInfo = createProgramInfo(details, extendedProgramInfo?.description)
            // Recordings are looked up only for positive ids; a stream that completes without
            // emitting yields an empty list, and so no recording.
            val recording = if (programInfo.programId > 0) {
                recordingDataSource
                    .recordingsForProgram(programInfo.programId)
                    .first(emptyList())
                    .blockingGet()
                    .firstOrNull()
            } else null

            // Saved progress follows the same pattern: the first entry, or null, becomes the
            // fallback progress provider.
            val progress = progressRepository.getProgressForShow(details.id)
                .first(emptyList())
                .blockingGet()
                .firstOrNull()

            showSearchFactory.createSearchResult(
                details,
                programInfo,
                channel,
                recording,
                progressProvider = progress,
            )
        }
    }

    /**
     * A null response throws inside the try and reaches onError; an unsuccessful response or a
     * missing result list signals IllegalStateException instead. Exceptions thrown while mapping
     * also end in onError.
     */
    private fun subscribeSearchShows(query: String, limit: Int, subscriber: SingleEmitter<List<ShowSearchResult>>) {
        try {
            searchByQuery(query)!!
                .takeIf { it.isSuccess }
                ?.searchResults
                ?.take(limit)
                ?.let { subscriber.onSuccess(mapToSearchResults(it)) }
                ?: subscriber.onError(IllegalStateException())
        } catch (e: Exception) {
            subscriber.onError(e)
        }
    }

    /**
     * Works like subscribeSearchShows, but always keeps at most 20 hits.
     */
    private fun subscribeTvSeriesShows(tvSeriesId: String, subscriber: SingleEmitter<List<ShowSearchResult>>) {
        try {
            searchTvSeries(tvSeriesId)!!
                .takeIf { it.isSuccess }
                ?.searchResults
                ?.take(20)
                ?.let { subscriber.onSuccess(mapToSearchResults(it)) }
                ?: subscriber.onError(IllegalStateException())
        } catch (e: Exception) {
            subscriber.onError(e)
        }
    }

    /**
     * The session is checked when this method is called, not on subscription; the search itself
     * starts only once the Single is subscribed.
     */
    fun searchShows(query: String, limit: Int = 20): Single<List<ShowSearchResult>> {
        val sessionInfo = evsaNoManager.getSessionInfo()
        return if (sessionInfo?.isAuthenticated == true) {
            Single.create { subscriber -> subscribeSearchShows(query, limit, subscriber) }
        } else {
            Single.just(emptyList())
        }
    }

    /**
     * Applies the same session gate as searchShows to series lookups.
     */
    fun searchTvSeriesShows(tvSeriesId: String): Single<List<ShowSearchResult>> {
        val sessionInfo = evsaNoManager.getSessionInfo()
        return if (sessionInfo?.isAuthenticated == true) {
            Single.create { subscriber -> subscribeTvSeriesShows(tvSeriesId, subscriber) }
        } else {
            Single.just(emptyList())
        }
    }
}

/*
 * Runs a search across channels, shows, recordings, VOD and external sources and merges the
 * answers into one SearchResults value. A request is either a text query restricted to a set of
 * SearchType values or a TV series id. Each source returns a Single of a list, and a failed source
 * is turned into an empty list. The lists are zipped one by one into a single mutable Builder, and
 * the Builder is built once every source has answered.
 */
package com.lanvonex.core.search

import io.reactivex.Single
import com.lanvonex.core.search.results.external.ExternalSearchRepository
import com.lanvonex.core.search.results.recordings.RecordingSearchRepository
import com.lanvonex.core.search.results.shows.ShowSearchRepository
import com.lanvonex.core.search.results.vod.VodSearchResultsProvider
import io.reactivex.functions.BiFunction
import schedulers.RxSchedulers
import me.ChannelsSearchRepository
import com.lanvonex.core.search.SearchResult as SearchResults

/**
 * The three show repositories share one type and differ only in which instance is injected, so the
 * constructor argument order decides which one serves past, live and upcoming searches.
 */
class SearchCoordinator(
    private val channelsSearchRepository: ChannelsSearchRepository,
    private val upcomingShowsSearchRepository: ShowSearchRepository,
    private val liveShowsSearchRepository: ShowSearchRepository,
    private val pastShowsSearchRepository: ShowSearchRepository,
    private val recordingSearchRepository: RecordingSearchRepository,
    private val vodSearchRepository: VodSearchResultsProvider,
    private val externalSearchRepository: ExternalSearchRepository
) {
    /**
     * Closed set of request kinds, so the when in search needs no else branch and a new subclass
     * will not compile until it is handled there.
     */
    sealed class SearchRequest {
        data class SearchByQuery(val query: String, val config: SearchTypeSet) : SearchRequest()
        data class SearchBySeriesId(val tvSeriesId: String) : SearchRequest()
    }

    /**
     * Only assembles the chain: no repository runs until the returned Single is subscribed.
     */
    fun search(data: SearchRequest): Single<SearchResults> {
        val single = when (data) {
            is SearchRequest.SearchByQuery -> searchByQuery(data.query, data.config)
            is SearchRequest.SearchBySeriesId -> searchBySeriesId(data.tvSeriesId)
        }
        // Subscription, and so the start of every repository call in the chain, happens on the io
        // scheduler. Where each result is delivered depends on the repositories' own Singles.
        return single.subscribeOn(RxSchedulers.io())
    }

    // Only the requested types are searched; a failing or skipped type contributes an empty list.
    private fun searchByQuery(query: String, config: SearchTypeSet): Single<SearchResults> {
        // The match on "nil" is exact and case-sensitive, so "NIL" or " nil" still goes on to the
        // repositories. A blank query such as "   " returns without calling any repository.
        if (query.isBlank() || "nil" == query) {
            return Single.just(SearchResults.empty)
        }
        // One Builder is created per call and mutated by every zip step below. Each step hands the
        // same instance on, so each step only sets its own field.
        var result = Single.just(SearchResults.Builder())
        val channelsSearch = if (config.containsType(SearchType.CHANNELS)) {
            channelsSearchRepository.searchChannels(query)
                .onErrorReturn { channelsOnErrorEmpty(it) }
        } else {
            Single.just(emptyList())
        }
        // zipWith waits for both sides, so an error from any source would fail the whole search.
        // The onErrorReturn on each source prevents that. For example, with config holding only
        // CHANNELS, the six other sources are Single.just(emptyList()) and the build sees just the
        // channel hits.
        result = result.zipWith(channelsSearch, BiFunction { first, second ->
            first.channels = second
            first
        })
        val pastShowsSearch = if (config.containsType(SearchType.PAST)) {
            pastShowsSearchRepository.searchShows(query)
                .onErrorReturn { pastShowsOnErrorEmpty(it) }
        } else {
            Single.just(emptyList())
        }
        result = result.zipWith(pastShowsSearch, BiFunction { first, second ->
            first.epgPrograms = second
            first
        })
        val liveShowsSearch = if (config.containsType(SearchType.LIVE)) {
            liveShowsSearchRepository.searchShows(query)
                .onErrorReturn { liveShowsOnErrorEmpty(it) }
        } else {
            Single.just(emptyList())
        }
        result = result.zipWith(liveShowsSearch, BiFunction { first, second ->
            first.recordings = second
            first
        })
        val upcomingShowsSearch = if (config.containsType(SearchType.UPCOMING)) {
            upcomingShowsSearchRepository.searchShows(query)
                .onErrorReturn { upcomingShowsOnErrorEmpty(it) }
        } else {
            Single.just(emptyList())
        }
        result = result.zipWith(upcomingShowsSearch, BiFunction { first, second ->
            first.programs = second
            first
        })
        val recordingsSearch = if (config.containsType(SearchType.RECORDINGS)) {
            recordingSearchRepository.search(query)
                .onErrorReturn { recordingsOnErrorEmpty(it) }
        } else {
            Single.just(emptyList())
        }
        result = result.zipWith(recordingsSearch, BiFunction { first, second ->
            first.vodMovies = second
            first
        })
        val vodSearch = if (config.containsType(SearchType.VOD)) {
            vodSearchRepository.search(query)
                .onErrorReturn { vodOnErrorEmpty(it) }
        } else {
            Single.just(emptyList())
        }
        result = result.zipWith(vodSearch, BiFunction { first, second ->
            first.vodSeries = second
            first
        })
        val externalSearch = if (config.containsType(SearchType.EXTERNAL)) {
            externalSearchRepository.search(query)
                .onErrorReturn { externalOnErrorEmpty(it) }
        } else {
            Single.just(emptyList())
        }
        result = result.zipWith(externalSearch, BiFunction { first, second ->
            first.categories = second
            first
        })
        // Building happens only after the last zip has emitted, so every field set above is in
        // place.
        return result.map { it.build() }
    }

    /**
     * There is no blank check and no SearchTypeSet here: all three show repositories are always
     * queried. Fields not assigned in this chain are left as the Builder has them.
     */
    private fun searchBySeriesId(tvSeriesId: String): Single<SearchResults> {
        return Single.just(SearchResults.Builder())
            .zipWith(pastShowsSearchRepository.searchTvSeriesShows(tvSeriesId)
                .onErrorReturn { seriesPastOnErrorEmpty(it) },
                BiFunction { first, second ->
                    first.epgPrograms = second
                    first
                })
            .zipWith(liveShowsSearchRepository.searchTvSeriesShows(tvSeriesId)
                .onErrorReturn { seriesLiveOnErrorEmpty(it) },
                BiFunction { first, second ->
                    first.recordings = second
                    first
                })
            .zipWith(upcomingShowsSearchRepository.searchTvSeriesShows(tvSeriesId)
                .onErrorReturn { seriesUpcomingOnErrorEmpty(it) },
                BiFunction { first, second ->
                    first.programs = second
                    first
                }
            ).map { it.build() }
    }

    /**
     * All of these handlers ignore the throwable and return an empty list whose element type is
     * inferred from the call site. They differ only in name, one per source.
     */
    private fun <T> channelsOnErrorEmpty(throwable: Throwable): List<T> = emptyList()

    private fun <T> pastShowsOnErrorEmpty(throwable: Throwable): List<T> = emptyList()

    private fun <T> liveShowsOnErrorEmpty(throwable: Throwable): List<T> = emptyList()

    private fun <T> upcomingShowsOnErrorEmpty(throwable: Throwable): List<T> = emptyList()

    private fun <T> recordingsOnErrorEmpty(throwable: Throwable): List<T> = emptyList()

    private fun <T> vodOnErrorEmpty(throwable: Throwable): List<T> = emptyList()

    private fun <T> externalOnErrorEmpty(throwable: Throwable): List<T> = emptyList()

    private fun <T> seriesPastOnErrorEmpty(throwable: Throwable): List<T> = emptyList()

    private fun <T> seriesLiveOnErrorEmpty(throwable: Throwable): List<T> = emptyList()

    private fun <T> seriesUpcomingOnErrorEmpty(throwable: Throwable): List<T> = emptyList()
}

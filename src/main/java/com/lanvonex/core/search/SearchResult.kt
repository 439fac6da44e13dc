/*
 * Immutable bundle of search results in seven sections, each a non-null list. The private
 * constructor means instances come only from the Builder, whose unset sections become empty lists,
 * or from the shared empty instance. isEmpty is computed once at construction from all seven
 * lists.
 */
package com.lanvonex.core.search

import results.ExternalContentSearchResult as CategoryItem
import results.ChannelSearchResult as ChannelItem
import results.ShowSearchResult
import results.RecordingSearchResult as VodMovieItem
import results.SearchResultItem as VodSeriesItem

/**
 * A collection used for search results which contains a collection of search results for each section of
 * our search view that we want to show.
 */
class SearchResult private constructor(
    val channels: List<ChannelItem>,
    val programs: List<ShowSearchResult>,
    val recordings: List<ShowSearchResult>,
    val epgPrograms: List<ShowSearchResult>,
    val vodMovies: List<VodMovieItem>,
    val vodSeries: List<VodSeriesItem>,
    val categories: List<CategoryItem>


) {
    /**
     * True only when every section, vodMovies included, has no results.
     */
    val isEmpty: Boolean

    init {
        isEmpty = (channels.isEmpty()
                && programs.isEmpty()
                && recordings.isEmpty()
                && epgPrograms.isEmpty()
                && vodMovies.isEmpty()
                && vodSeries.isEmpty()
                && categories.isEmpty())
    }

    /**
     * Mutable holder whose fields can be set in any order. build may be called repeatedly, each
     * call creating a new SearchResult from the current values.
     */
    class Builder {
        var channels: List<ChannelItem>? = null
        var programs: List<ShowSearchResult>? = null
        var recordings: List<ShowSearchResult>? = null
        var epgPrograms: List<ShowSearchResult>? = null
        var vodMovies: List<VodMovieItem>? = null
        var vodSeries: List<VodSeriesItem>? = null
        var categories: List<CategoryItem>? = null

        fun build(): SearchResult {
            return SearchResult(
                channels ?: emptyList(),
                programs ?: emptyList(),
                recordings ?: emptyList(),
                epgPrograms ?: emptyList(),
                vodMovies ?: emptyList(),
                vodSeries ?: emptyList(),
                categories ?: emptyList()
            )
        }
    }

    companion object {
        /**
         * A single shared instance that callers can compare against by reference. A Builder result
         * with all sections unset matches it in content but is a different object.
         */
        private val EMPTY = SearchResult(
            emptyList(),
            emptyList(),
            emptyList(),
            emptyList(),
            emptyList(),
            emptyList(),
            emptyList()
        )

        val empty: SearchResult
            get() = EMPTY
    }

}

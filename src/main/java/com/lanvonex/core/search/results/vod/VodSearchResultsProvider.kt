/*
 * Runs a VOD search and turns the response into search result items when the VodEligible flag is
 * on. The search call is zipped with the first status list from the repository, or an empty list
 * if none is emitted. Each result is paired with its matching status and built by the movie or
 * series factory according to its teasable type. Any error in this chain yields an empty list
 * rather than a failed Single.
 */
package com.lanvonex.core.search.results.vod

import featureflags.FeatureFlag
import io.reactivex.Single
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodSeries
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.service.response.SearchVodResponse
import com.lanvonex.core.service.response.VodResult
import results.SearchResultItem as SearchResult
import featureflags.FeatureFlagManager
import app.evsano.EvsaNoManager
import app.vod.VodZapiInterface

class VodSearchResultsProvider(
    private val vodZapiInterface: VodZapiInterface,
    private val featureFlagManager: FeatureFlagManager,
    private val evsaNoManager: EvsaNoManager,
    private val vodStatusRepository: VodStatusRepository,
    private val vodMovieSearchResultFactory: VodMovieSearchResultFactory,
    private val vodSeriesSearchResultFactory: VodSeriesSearchResultFactory
) {

    fun search(query: String): Single<List<SearchResult>> {
        return if (featureFlagManager.isEnabled(FeatureFlag.VodEligible)) {
            // Missing session info gives a null session number, which is still passed to the
            // search call.
            val sessionNumber = evsaNoManager.getSessionInfo()?.sessionNumber
            vodZapiInterface.searchVod(
                sessionNumber = sessionNumber,
                query = query
            ).zipWith(vodStatusRepository.getVodStatus().first(emptyList()),
                { searchResponse: SearchVodResponse, vodStatus: List<VodStatus> ->
                    searchResponse.results?.mapNotNull {
                        // The first status whose teasableId equals the result id is used. With no
                        // match, a movie is built with a null status.
                        val vodStatusResult = vodStatus.find { vodStatus -> it.id == vodStatus.teasableId }
                        it.mapResult(vodStatusResult)
                    }.orEmpty()
                }).onErrorReturnItem(emptyList())
        } else {
            // With the flag off, no request is made.
            Single.just(emptyList())
        }
    }

    /**
     * Any other teasable type returns null, which mapNotNull drops. A parcelable that does not
     * match its declared type makes the cast throw inside the zip function, and onErrorReturnItem
     * then replaces the whole list with an empty one.
     */
    private fun VodResult.mapResult(vodStatus: VodStatus?): SearchResult? {
        return when (teasableType) {
            TeasableType.VOD_MOVIE -> vodMovieSearchResultFactory.create(parcelable as VodMovie, vodStatus)
            TeasableType.VOD_SERIES -> vodSeriesSearchResultFactory.create(parcelable as VodSeries)
            else -> null
        }
    }
}

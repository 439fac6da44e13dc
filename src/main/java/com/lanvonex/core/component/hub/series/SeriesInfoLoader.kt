/*
 * Builds the series page view state in three steps: it fetches the series, looks up the channel
 * for that series, and turns both results into season and series view states through the SeriesHub
 * factory. An error from the fetch or from the channel lookup fails the returned Single.
 */
package com.lanvonex.core.component.hub.series

import io.reactivex.Single
import com.lanvonex.core.service.response.SeriesResponse
import factory.Channel2
import factory.ChannelsDataSource
import kotlin.Pair as StatusIntegerPair

class SeriesInfoLoader(
    private val seriesPage: SeriesPage,
    private val seriesZapiDataSource: SeriesRepository,
    private val seriesViewStateFactory: SeriesHub,
    private val channelsDataSource: ChannelsDataSource,
) {
    fun seriesInfo(): Single<SeriesViewState> {
        return seriesZapiDataSource.fetchSeries(
            seriesPage.seriesId,
            seriesPage.cid,
            seriesPage.recordingsOnly,
            null,
            null,
            null,
        )
            .flatMap {
                // The channel is looked up by the cid from the response rather than the page's
                // cid, and it is paired with the response through the Pair alias.
                Single.just(it).zipWith(
                    channelsDataSource.findChannel(it.series.cid),
                ) { seriesResponse: SeriesResponse, channelFactory: Channel2? ->
                    StatusIntegerPair(
                        seriesResponse,
                        channelFactory,
                    )
                }
            }
            .map { responses ->
                val series = responses.first.series
                val channelFactory = responses.second
                // append an extra season entry with number -1
                val seasonNumbers: MutableList<Int> = series.seasonNumbers.toMutableList()
                seasonNumbers.add(-1)
                // For seasonNumbers [1, 2] the list becomes [1, 2, -1], which gives three season
                // states in that order.
                val seasonViewStates = seasonNumbers.map {
                    seriesViewStateFactory.createSeasonViewState(it)
                }
                // A missing current season number falls back to the same -1.
                seriesViewStateFactory.createSeriesViewState(
                    seriesPage.seriesId,
                    series.cid,
                    channelFactory,
                    series.title,
                    series.imageToken,
                    series.seriesRecordingActive,
                    series.currentSeasonNumber ?: -1,
                    seasonViewStates,
                    series.isSeriesEligibleToBeRecorded,
                )
            }
    }
}

/*
 * Holds the current SeriesPage and binds it into a new SeriesInfoLoader, together with the
 * repository, view-state factory and channel source passed to each call.
 */
package com.lanvonex.core.component.hub.series

import factory.ChannelsDataSource

class SeriesModule(
    val seriesPage: SeriesPage,
) {

    fun createInteractor(
        seriesZapiDataSource: SeriesRepository,
        seriesViewStateFactory: SeriesHub,
        channelsDataSource: ChannelsDataSource,
    ): SeriesInfoLoader {
        return SeriesInfoLoader(seriesPage, seriesZapiDataSource, seriesViewStateFactory, channelsDataSource)
    }
}

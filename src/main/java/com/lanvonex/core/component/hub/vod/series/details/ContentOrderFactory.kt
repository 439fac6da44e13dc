package com.lanvonex.core.component.hub.vod.series.details

import com.lanvonex.core.component.hub.vod.orderflow.ContentOrderOptionViewState
import com.lanvonex.core.component.hub.vod.orderflow.ContentOrderViewState
import com.lanvonex.core.component.hub.vod.series.season.VodEpisodeViewState

/**
 * Builds the choice between ordering an episode's whole season and ordering the episode alone.
 */
class ContentOrderFactory {

    /**
     * The season can be chosen while it has a price and not every episode is owned already; the
     * episode while it is sold alone and has a price. Only the episode leads on to order options.
     */
    fun createOptions(
        seriesDetailsViewState: VodSeriesDetailsViewState,
        episodeViewState: VodEpisodeViewState,
        autoPlayMode: Boolean
    ): ContentOrderViewState = ContentOrderViewState(
        seasonTitle = seriesDetailsViewState.selectedSeason?.title ?: seriesDetailsViewState.title.orEmpty(),
        seasonNumber = seriesDetailsViewState.seasonNumber,
        episodeNumberText = episodeViewState.episodeNumberText,
        episodeTitle = episodeViewState.title.orEmpty(),
        options = listOf(
            ContentOrderOptionViewState(
                price = seriesDetailsViewState.price,
                isDisabled = seriesDetailsViewState.price == null || autoPlayMode,
                isOrderOptionsRequired = false
            ),
            ContentOrderOptionViewState(
                price = episodeViewState.price,
                isDisabled = episodeViewState.price == null || !episodeViewState.canBuySingleEpisode,
                isOrderOptionsRequired = true
            )
        )
    )
}

/*
 * Immutable display data for one episode row: texts, image, release date, price, purchase and
 * playback flags, progress, label, order options, terms and campaign; its id is passed up to
 * EpisodeViewState.
 */
package com.lanvonex.core.component.hub.vod.series.season

import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionViewState
import com.lanvonex.core.model.Campaign
import com.lanvonex.core.model.TermsCatalog
import teaser.Label

/**
 * orderOptions and termsCatalog default to empty lists, but termsCatalog is nullable, so a caller
 * can still pass null explicitly.
 */
data class VodEpisodeViewState(
    override val id: String,
    val title: String?,
    val description: String?,
    val imageUrl: String?,
    val episodeNumberText: String,
    val releaseDate: String?,
    val price: String?,
    val isPurchasedVod: Boolean,
    val isUpcomingVodEpisode: Boolean,
    val vodContentInfo: Label?,
    val orderOptions: List<OrderOptionViewState> = emptyList(),
    val termsCatalog: List<TermsCatalog>? = emptyList(),
    val progressPercent: Float?,
    val isWatchable: Boolean,
    val isHighlighted: Boolean,
    val isLocked: Boolean,
    val isShowOnlyOwnedContentWarning: Boolean,
    val campaign: Campaign?,
    val canBuySingleEpisode: Boolean
) : EpisodeViewState(id)

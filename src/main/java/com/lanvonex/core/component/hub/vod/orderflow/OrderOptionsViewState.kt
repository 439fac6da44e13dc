package com.lanvonex.core.component.hub.vod.orderflow

/**
 * The order options offered for the title named [title], with the series, season and episode
 * titles and the price of what is ordered (null where the order names none).
 */
data class OrderOptionsViewState(
    val title: String,
    val options: List<OrderOptionViewState>,
    val seriesTitle: String? = null,
    val seasonTitle: String? = null,
    val episodeTitle: String? = null,
    val price: String? = null
)

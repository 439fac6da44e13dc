package com.lanvonex.core.component.hub.vod.orderflow

/**
 * The order options offered for the title named [title].
 */
data class OrderOptionsViewState(
    val title: String,
    val options: List<OrderOptionViewState>
)

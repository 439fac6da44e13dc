package com.lanvonex.core.component.hub.item

/**
 * The paged banner at the top of a hub page, showing the teasers of one collection.
 */
data class MarqueeViewState(
    val seldeMexId: String,
    val teaserLimit: Int
) : HubItemViewState {
    override val id: String get() = seldeMexId
}

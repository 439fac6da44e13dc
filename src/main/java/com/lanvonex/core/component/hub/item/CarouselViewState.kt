package com.lanvonex.core.component.hub.item

import com.lanvonex.core.model.TeasableType

/**
 * A horizontal lane of one teaser collection, loaded [perPage] teasers at a time.
 */
data class CarouselViewState(
    val contentId: String,
    val teasableType: TeasableType?,
    val perPage: Int,
    val isDescriptionHidden: Boolean
) : HubItemViewState {
    override val id: String get() = contentId
}

package com.lanvonex.core.component.hub.item

/**
 * An ad lane between the other lanes of a hub page.
 */
data class AdViewState(
    val adUnitId: String
) : HubItemViewState {
    override val id: String get() = adUnitId
}

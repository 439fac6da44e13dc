package com.lanvonex.core.component.hub.item

/**
 * A row of tabs inside a hub page; [contentId] is the sub-navigation it shows.
 */
data class TabNavigationViewState(
    val contentId: String
) : HubItemViewState {
    override val id: String get() = contentId
}

package com.lanvonex.core.component.hub.item

/**
 * The live player header of a hub page; a page holds it at most once.
 */
object LiveHeaderViewState : HubItemViewState {
    override val id: String = "live_player_header"
}

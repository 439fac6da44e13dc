package com.lanvonex.core.component.hub.item

/**
 * One lane of a hub page. [id] tells lanes apart when the list is diffed, so it is unique within a
 * page.
 */
interface HubItemViewState {
    val id: String
}

package com.lanvonex.core.component.hub

import com.lanvonex.core.component.hub.item.TabNavigationViewState
import com.lanvonex.core.model.PageElement

/**
 * Builds the tab row of a tab navigation element, or null where the hub shows none.
 */
interface TabNavigationViewStateFactory {
    fun createTabNavigationViewState(pageElement: PageElement): TabNavigationViewState?
}

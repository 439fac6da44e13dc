/*
 * A tab navigation factory that never builds a state, so tab-navigation elements produce no hub
 * row.
 */
package com.lanvonex.core.component.hub

import com.lanvonex.core.component.hub.item.TabNavigationViewState
import com.lanvonex.core.model.PageElement

class NoOpTabNavigationViewStateFactory : TabNavigationViewStateFactory {
    override fun createTabNavigationViewState(pageElement: PageElement): TabNavigationViewState? {
        return null
    }
}

/*
 * Adds state rendering to tab-selection callbacks for sub-navigation screens.
 */
package com.lanvonex.core.component.hub.subnavigation

interface SubNavigationView2<T> : TabSelectionListener<T> {
    fun renderState(state: SubNavigationTabsState<T>)
}

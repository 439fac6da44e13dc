/*
 * Receives the tab that the sub-navigation presenter hands over as selected.
 */
package com.lanvonex.core.component.hub.subnavigation

interface TabSelectionListener<T> {
    fun onTabSelected2(tab: T)
}

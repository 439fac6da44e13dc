/*
 * Stores a tab list together with the selected position, where -1 means no selection.
 */
package com.lanvonex.core.component.hub.subnavigation

data class SubNavigationTabsState<T>(
    val subNavigationTabs: List<T>,
    val selectedIndex: Int,
)

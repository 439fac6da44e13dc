package com.lanvonex.core.component.hub.subnavigation

/**
 * A tab strip of a sub-navigation: it loads the sub-navigation of an id and reports the tab the
 * presenter selected.
 */
interface SubNavigationTabsView<T> : SubNavigationView2<T> {
    fun selectSubNavigation(subNavigationPublicId: String, forceReload: Boolean)

    fun onSubNavigationSelected(subNavigationTab: T)

    override fun onTabSelected2(tab: T) = onSubNavigationSelected(tab)
}

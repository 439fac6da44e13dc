/*
 * Holds the tab list and the selected index for a sub-navigation view. Attaching a view renders
 * the stored state at once, starting from an empty list with index -1.
 */
package com.lanvonex.core.component.hub.subnavigation

import app.ui.base.BasePresenter

open class BaseSubNavigationPresenter<T> : BasePresenter<SubNavigationView2<T>>() {
    var state: SubNavigationTabsState<T> = SubNavigationTabsState(subNavigationTabs = emptyList(), selectedIndex = -1)

    override fun attachView(view: SubNavigationView2<T>) {
        super.attachView(view)
        view.renderState(state)
    }
}

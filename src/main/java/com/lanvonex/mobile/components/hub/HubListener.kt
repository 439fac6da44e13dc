package com.lanvonex.mobile.components.hub

import hub.subnavigation.SubNavigationFragment

/**
 * Click callbacks for hub items. Plain clicks carry a SubNavigationFragment and long clicks a
 * HubFragment.
 */
interface HubListener {
    fun onItemClicked(item: SubNavigationFragment)
    fun onItemLongClicked(item: HubFragment)
}

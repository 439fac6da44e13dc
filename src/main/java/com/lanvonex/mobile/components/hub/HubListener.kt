/*
 * Callbacks for a click on a submenu fragment and a long click on a hub fragment.
 */
package com.lanvonex.mobile.components.hub

import hub.subnavigation.HubSubMenuFragment

interface HubListener {
    fun onItemClicked(item: HubSubMenuFragment)
    fun onItemLongClicked(item: HubFragment)
}

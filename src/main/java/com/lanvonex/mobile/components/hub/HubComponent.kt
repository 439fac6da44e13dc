package com.lanvonex.mobile.components.hub

import hub.subnavigation.HubSubMenuFragment

/**
 * The injections bound to one hub (its page id, through HubModule): the screens inside a hub ask
 * their HubFragment's component for their presenters.
 */
interface HubComponent {
    fun inject(hubSubMenuFragment: HubSubMenuFragment)
}

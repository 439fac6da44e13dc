/*
 * Configures BaseHub with the page id, the HUB tracking screen, no tracking context and 2.
 */
package com.lanvonex.core.component.hub

import com.lanvonex.core.tracking.Tracking

class ChannelsHubScreen(pageId: String, title: String) :
    BaseHub(
        pageId,
        Tracking.Screen.HUB
    , null, 2, title = title)

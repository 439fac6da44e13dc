/*
 * Configures BaseHub for the highlights tracking screen, with no context and 0.
 */
package com.lanvonex.core.component.hub

import com.lanvonex.core.tracking.Tracking

class HubScreen(pageId: String, title: String) :
    BaseHub(
        pageId,
        Tracking.Screen.HIGHLIGHTS,
        null,
        0,
        title = title
    )

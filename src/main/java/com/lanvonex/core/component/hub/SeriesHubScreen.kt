/*
 * Configures BaseHub for the VOD tracking screen, with no context and 3.
 */
package com.lanvonex.core.component.hub

import com.lanvonex.core.tracking.Tracking

class SeriesHubScreen(pageId: String, title: String) :
    BaseHub(
        pageId,
        Tracking.Screen.VOD,
        null,
        3,
        title = title
    )

/*
 * Configures BaseHub for the start-page tracking screen, with no context and 4.
 */
package com.lanvonex.core.component.hub

import com.lanvonex.core.tracking.Tracking

class MoviesHubScreen(pageId: String, title: String) :
    BaseHub(pageId, Tracking.Screen.START_PAGE, null, 4, title = title)

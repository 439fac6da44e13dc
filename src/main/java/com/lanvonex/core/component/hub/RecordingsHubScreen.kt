/*
 * Configures BaseHub for recordings, using the recordings tracking screen and context, and 1.
 */
package com.lanvonex.core.component.hub

import app.guide.HubTrackingContext
import com.lanvonex.core.tracking.Tracking

class RecordingsHubScreen(pageId: String, title: String) :
    BaseHub(pageId, Tracking.Screen.HUB_TYPE_RECORDINGS, HubTrackingContext.RECORDINGS, 1, title = title)

package com.lanvonex.mobile.components.hub.drilldown

import com.lanvonex.core.component.hub.HubPage
import com.lanvonex.core.component.hub.HubViewListener
import com.lanvonex.core.tracking.Tracking

/**
 * A listener interface for the drilldown view.
 */
internal interface DrilldownListener : HubViewListener {
    /**
     * Receives a hub page together with its tracking object.
     *
     * @param hubPage The hub page.
     */
    fun onHubPageSelected(hubPage: HubPage, trackingObject: Tracking.TrackingObject)
}

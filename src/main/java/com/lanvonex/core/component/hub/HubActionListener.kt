/*
 * Callback contract for clicks on hub pages and hub content; each click carries the tracking
 * object to report.
 */
package com.lanvonex.core.component.hub

import com.lanvonex.core.component.hub.hubcontent.HubContent
import com.lanvonex.core.tracking.Tracking

interface HubActionListener {
    fun onPageClicked(item: HubPage, trackingObject: Tracking.TrackingObject)
    fun onHubContentClicked(item: HubContent, trackingObject: Tracking.TrackingObject)
}

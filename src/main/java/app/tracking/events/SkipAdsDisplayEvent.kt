/*
 * Builds the SKIP_ADS_DISPLAY event for the PA trackers, and a null csid is sent as an empty
 * string.
 */
package app.tracking.events

import analytics.BaseEvent

class SkipAdsDisplayEvent(csid: String?) : BaseEvent(
    name = "SKIP_ADS_DISPLAY",
    destinations = TrackerRegistry.paTrackers,
    properties = buildMap {
        put("csid", csid ?: "")
    }
)

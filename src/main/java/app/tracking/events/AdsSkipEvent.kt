/*
 * Builds the ADS_SKIP event for the PA trackers, and a null csid is sent as an empty string.
 */
package app.tracking.events

import analytics.BaseEvent

class AdsSkipEvent(csid: String?) : BaseEvent(
    name = "ADS_SKIP",
    destinations = TrackerRegistry.paTrackers,
    properties = buildMap {
        put("csid", csid ?: "")
    })

/*
 * Builds the AD_START event for the ad trackers; all five properties are always written, and any
 * null argument is stored as an empty string.
 */
package app.tracking.events

import analytics.BaseEvent

class AdStartEvent(programId: String?, channelId: String?, adId: String?, adType: String?, adIndex: String?) : BaseEvent(
    name = "AD_START",
    destinations = TrackerRegistry.adTrackers,
    properties = buildMap {
        put("program_id", programId ?: "")
        put("channel_id", channelId ?: "")
        put("ad_id", adId ?: "")
        put("ad_type", adType ?: "")
        put("ad_index", adIndex ?: "")
    }
)

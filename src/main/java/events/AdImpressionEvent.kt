package events

import analytics.BaseEvent
import app.tracking.events.TrackerRegistry

/**
 * The id keys are always present, a null sent as an empty string; the position is added only when
 * given.
 */
class AdImpressionEvent(adType: String?, pid: String?, cid: String?, adId: String?, adPosition: String?) : BaseEvent(
    name = "AD_IMPRESSION",
    destinations = TrackerRegistry.adTrackers,
    properties = buildMap {
        put("program_id", pid ?: "")
        put("channel_id", cid ?: "")
        put("ad_id", adId ?: "")
        put("ad_type", adType ?: "")
        if (adPosition != null) {
            put("ad_position", adPosition)
        }
    }
)

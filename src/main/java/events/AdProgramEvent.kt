package events

import analytics.BaseEvent
import app.tracking.events.TrackerRegistry

/**
 * Sent when additional ads are loaded into a programme; a null channel id becomes an empty string.
 */
class AdProgramEvent(programId: String, cid: String?) : BaseEvent(
    name = "AD_PROGRAM",
    destinations = TrackerRegistry.adTrackers,
    properties = buildMap {
        put("program_id", programId)
        put("channel_id", cid ?: "")
    }
)

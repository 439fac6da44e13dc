/*
 * Sends a FAST_FORWARD event to the ad trackers, with a null program or channel id sent as an
 * empty string.
 */
package app.tracking.events

import analytics.AnalyticsEvent

class FastForwardEvent(
    programId: String?,
    channelId: String?
) : AnalyticsEvent(
    "FAST_FORWARD",
    TrackerRegistry.adTrackers,
    mapOf(
        "program_id" to (programId ?: ""),
        "channel_id" to (channelId ?: "")
    )
)

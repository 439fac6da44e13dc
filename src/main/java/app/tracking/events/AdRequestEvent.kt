/*
 * Builds an AD_REQUEST event for the ad trackers from four identifying fields, with null ones sent
 * as empty strings, plus an optional request length.
 */
package app.tracking.events

import analytics.AnalyticsEvent

class AdRequestEvent(
    programId: String?,
    channelId: String?,
    adId: String?,
    adType: String?,
    adRequestLength: String? = null
) : AnalyticsEvent(
    "AD_REQUEST",
    TrackerRegistry.adTrackers,
    mutableMapOf(
        "program_id" to (programId ?: ""),
        "channel_id" to (channelId ?: ""),
        "ad_id" to (adId ?: ""),
        "ad_type" to (adType ?: "")
    ).apply {
        /**
         * The length key is left out entirely when null rather than sent as an empty string.
         */
        if (adRequestLength != null) {
            put("ad_request_length", adRequestLength)
        }
    }
)

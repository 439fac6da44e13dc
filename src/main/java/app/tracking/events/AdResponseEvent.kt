/*
 * Builds an AD_RESPONSE event for the ad trackers with four identifying fields, null ones sent as
 * empty strings, and up to three optional fields added only when given.
 */
package app.tracking.events

import analytics.AnalyticsEvent

class AdResponseEvent(
    programId: String?,
    channelId: String?,
    adId: String?,
    adType: String?,
    adResponseLength: String? = null,
    adCount: String? = null,
    responseError: String? = null,
) : AnalyticsEvent(
    "AD_RESPONSE",
    TrackerRegistry.adTrackers,
    mutableMapOf(
        "program_id" to (programId ?: ""),
        "channel_id" to (channelId ?: ""),
        "ad_id" to (adId ?: ""),
        "ad_type" to (adType ?: "")
    ).apply {
        /**
         * Each optional key appears only when its argument is non-null, so a missing value and an
         * empty one stay distinct.
         */
        if (adResponseLength != null) {
            put("ad_response_length", adResponseLength)
        }
        if (adCount != null) {
            put("ad_count", adCount)
        }
        if (responseError != null) {
            put("response_error", responseError)
        }
    }
)

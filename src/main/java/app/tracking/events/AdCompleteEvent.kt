/*
 * Records an ad completion as an AD_COMPLETE event for the ad trackers, sending six string fields
 * in which each null argument becomes an empty string.
 */
package app.tracking.events

import analytics.AnalyticsEvent

class AdCompleteEvent(
    programId: String?,
    channelId: String?,
    adId: String?,
    adType: String?,
    adIndex: String?,
    assetLength: String?
) : AnalyticsEvent(
    "AD_COMPLETE",
    TrackerRegistry.adTrackers,
    mapOf(
        "program_id" to (programId ?: ""),
        "channel_id" to (channelId ?: ""),
        "ad_id" to (adId ?: ""),
        "ad_type" to (adType ?: ""),
        "ad_index" to (adIndex ?: ""),
        "asset_length" to (assetLength ?: "")
    )
)

/*
 * Sends Braze custom events when tracking, purchase, subscription and session callbacks fire. The
 * listener gets its Braze client, session values and tenant config through its constructor. Only
 * onTrackingEvent checks the tenant's Braze switch. The other callbacks log whenever their own
 * conditions hold.
 */
package com.lanvonex.core.tracking

import app.config.ExternalLinkTenantConfig
import app.config.PlayerMessages
import app.platform.SsoProvider as Program

class BrazeTrackingListener(
    private val brazeProvider: BrazeClient,
    private val trackingValues: TrackingValues,
    private val variant: ExternalLinkTenantConfig
) :
    TrackingListener {

    override fun onSessionReset() {
        brazeProvider.logCustomEvent(PlayerMessages.SESSION_RESET)
    }

    override fun onTrackingEvent(
        tracking: Tracking.TrackingObject?,
        title: String?,
        action: Tracking.TrackingObject?,
        media: Tracking.TrackingObject?,
        streamIdentifier: String?,
        seconds: Long?,
        additionalCustomDimensions: Map<Int, String>?
    ) {
        // The whole event is skipped when the tenant has Braze turned off.
        if (variant.isBrazeEnabled()) {
            // Only WATCH and RECORDINGS actions are handled, each with a fixed set of media
            // values. A null action or media value, or any other pair, logs nothing.
            when (action) {
                Tracking.ActionEvents.WATCH -> {
                    when (media) {
                        Tracking.PlaybackEvents.LIVE -> brazeProvider.logCustomEvent(PlayerMessages.WATCH_LIVE)
                        Tracking.PlaybackEvents.REPLAY -> brazeProvider.logCustomEvent(PlayerMessages.WATCH_REPLAY)
                        Tracking.PlaybackEvents.PVR -> {
                            brazeProvider.logCustomEvent(PlayerMessages.WATCH_PVR)
                        }
                    }
                }
                Tracking.ActionEvents.RECORDINGS -> {
                    when (media) {
                        Tracking.PlaybackEvents.SET -> brazeProvider.logCustomEvent(PlayerMessages.RECORDING_SET)
                        Tracking.PlaybackEvents.SET_SERIES -> brazeProvider.logCustomEvent(PlayerMessages.RECORDING_SERIES_SET)
                    }
                }
            }
        }
    }

    override fun onPurchaseStarted(sku: String) {

        // A missing profile id becomes an empty string, so either case skips the purchase-started
        // event.
        val profileId = trackingValues.getProfileId() ?: ""

        if (profileId.isNotEmpty()) {
            brazeProvider.logCustomEvent(PlayerMessages.PURCHASE_STARTED)
        }
    }

    /**
     * Only switching auto-renew on is logged; switching it off sends nothing.
     */
    override fun onAutoRenewChanged(pi: Program?, autoRenew: Boolean) {
        if (autoRenew) {
            brazeProvider.logCustomEvent(PlayerMessages.AUTO_RENEW_CHANGED)
        }
    }

    override fun onTrialChanged(pi: Program?, isTrial: Boolean) {
        if (isTrial) {
            brazeProvider.logCustomEvent(PlayerMessages.TRIAL_STARTED)
        }
    }
}

/*
 * Callbacks that tracking sinks receive for sessions, purchases, screens, events and subscription
 * changes. Implementers may ignore the callbacks that have empty defaults.
 */
package com.lanvonex.core.tracking

import androidx.lifecycle.LifecycleOwner
import app.platform.SsoProvider as Program

interface TrackingListener {

    fun onSessionReset() {}

    fun onPurchaseStarted(sku: String) {}

    fun onScreenTracked(screenOwner: LifecycleOwner, tracking: Tracking.TrackingObject?) {}

    fun onEventTracked(eventId: String) {}

    fun onApplicationOpened(applicationId: String) {}

    /**
     * This callback and the two below have no default, so every implementer must provide them.
     */
    fun onTrackingEvent(tracking: Tracking.TrackingObject?, title: String?, action: Tracking.TrackingObject?, media: Tracking.TrackingObject?, streamIdentifier: String?, seconds: Long?, additionalCustomDimensions: Map<Int, String>?)

    fun onAutoRenewChanged(pi: Program?, autoRenew: Boolean)

    fun onTrialChanged(pi: Program?, isTrial: Boolean)
}

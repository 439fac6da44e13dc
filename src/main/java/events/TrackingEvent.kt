package events

import analytics.BaseEvent
import app.tracking.events.TrackerRegistry

/**
 * Events of the onboarding web shop, sent to the PA trackers.
 */
sealed class TrackingEvent(name: String) : BaseEvent(name, TrackerRegistry.paTrackers) {

    sealed class Shop(action: String) : TrackingEvent("SHOP_$action") {
        /** The user left the shop. */
        object CLOSE : Shop("CLOSE")
    }
}

/*
 * A single shared APP_LOGOUT event that passes no properties and is routed to the PA trackers.
 */
package app.tracking.events

import analytics.BaseEvent

object AppLogoutEvent : BaseEvent(
    name = "APP_LOGOUT",
    destinations = TrackerRegistry.paTrackers
)

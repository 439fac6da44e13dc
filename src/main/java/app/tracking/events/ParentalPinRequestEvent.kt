/*
 * A single shared PARENTAL_PIN_REQUEST event that passes no properties and is routed to the PA
 * trackers.
 */
package app.tracking.events

import analytics.BaseEvent

object ParentalPinRequestEvent : BaseEvent(
    name = "PARENTAL_PIN_REQUEST",
    destinations = TrackerRegistry.paTrackers
)

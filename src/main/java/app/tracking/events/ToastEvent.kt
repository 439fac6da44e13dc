package app.tracking.events

import analytics.BaseEvent

/**
 * A toast shown to the user; the message is passed through unchanged.
 */
class ToastEvent(message: String) : BaseEvent(
    name = "TOAST",
    destinations = TrackerRegistry.paTrackers,
    properties = mapOf("message" to message)
)

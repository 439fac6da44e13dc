/*
 * Two fixed PARENTAL_PIN_ENTRY events for the PA trackers. Success sets pin_success to "1".
 * Failure sets it to "0" and adds pin_error "PIN_WRONG". The private constructor limits instances
 * to these two nested objects.
 */
package app.tracking.events

import analytics.BaseEvent

sealed class PinEntryEvent : BaseEvent {
    private constructor(label: String, errorType: String? = null) : super(
        name = "PARENTAL_PIN_ENTRY",
        destinations = TrackerRegistry.paTrackers,
        properties = buildMap {
            put("pin_success", label)
            if (errorType != null) {
                put("pin_error", errorType)
            }
        }
    )

    object PinEntrySuccessEvent : PinEntryEvent(label = "1")
    object PinEntryErrorEvent : PinEntryEvent(label = "0", errorType = "PIN_WRONG")
}

package app.tracking.events

import analytics.BaseEvent

/**
 * Events of the youth-protection PIN prompt; singletons, so the PA trackers must be registered
 * before first access.
 */
sealed class ParentalPinEvents(name: String) : BaseEvent(
    name = name,
    destinations = TrackerRegistry.paTrackers
) {
    /** The prompt was shown to the user. */
    object PinPrompt : ParentalPinEvents("PARENTAL_PIN_PROMPT")
}

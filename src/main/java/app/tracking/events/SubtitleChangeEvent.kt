/*
 * Builds the SUBTITLE_CHANGE event for the PA trackers, carrying the given label as
 * subtitle_option.
 */
package app.tracking.events

import analytics.BaseEvent

class SubtitleChangeEvent(label: String) : BaseEvent(
    name = "SUBTITLE_CHANGE",
    destinations = TrackerRegistry.paTrackers,
    properties = mapOf("subtitle_option" to label)
)

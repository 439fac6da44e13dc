/*
 * Reports an AUDIO_CHANGE event carrying the chosen label as audio_option.
 */
package app.tracking.events

import analytics.AnalyticsEvent

class AudioLanguageSelectedEvent(label: String)
    : AnalyticsEvent("AUDIO_CHANGE", TrackerRegistry.paTrackers, mapOf("audio_option" to label))

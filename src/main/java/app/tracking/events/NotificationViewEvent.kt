/*
 * Reports a NOTIFICATION_VIEW event carrying the given content string.
 */
package app.tracking.events

import analytics.AnalyticsEvent

class NotificationViewEvent(content: String) : AnalyticsEvent(
    "NOTIFICATION_VIEW",
    TrackerRegistry.paTrackers,
    mapOf("content" to content)
)

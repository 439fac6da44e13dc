/*
 * Single shared APP_OPEN event with no fields, sent to TrackerRegistry.paTrackers.
 */
package app.tracking.events

import analytics.AnalyticsEvent

object AppOpenEvent : AnalyticsEvent("APP_OPEN", TrackerRegistry.paTrackers)

/*
 * Reports NAVIGATION_VIEW_OPEN with a user_interaction of "default" or "swipe", each case a shared
 * singleton.
 */
package app.tracking.events

import analytics.AnalyticsEvent

sealed class NavigationViewOpenEvent(userInteraction: String = "default") : AnalyticsEvent(
    "NAVIGATION_VIEW_OPEN",
    TrackerRegistry.paTrackers,
    mapOf("user_interaction" to userInteraction)
) {
    /**
     * Takes the constructor default, so it sends "default".
     */
    object DefaultNavigationOpen : NavigationViewOpenEvent()
    object SwipeNavigationOpen : NavigationViewOpenEvent("swipe")
}

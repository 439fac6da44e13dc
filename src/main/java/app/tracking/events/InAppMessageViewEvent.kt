/*
 * Reports an IN_APP_MESSAGE_VIEW event for a message code; the two subclasses fix interaction_type
 * to "Actioned" or "Dismissed", so callers choose the outcome by picking a type.
 */
package app.tracking.events

import analytics.AnalyticsEvent

sealed class InAppMessageViewEvent(messageCode: String, interactionType: String) : AnalyticsEvent(
    "IN_APP_MESSAGE_VIEW",
    TrackerRegistry.paTrackers,
    mapOf(
        "message_code" to messageCode,
        "interaction_type" to interactionType
    )
) {
    class ActionedMessageView(messageCode: String) : InAppMessageViewEvent(messageCode, "Actioned")
    class DismissedMessageView(messageCode: String) : InAppMessageViewEvent(messageCode, "Dismissed")
}

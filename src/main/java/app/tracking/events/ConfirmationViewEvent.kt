/*
 * Reports a CONFIRMATION_VIEW event with the shown content and a response flag; the nested
 * subclasses fix that flag to "1" for the positive case and "0" for each of the three negative
 * ones.
 */
package app.tracking.events

import analytics.AnalyticsEvent

sealed class ConfirmationViewEvent(content: String, confirmationResponse: String) : AnalyticsEvent(
    "CONFIRMATION_VIEW",
    TrackerRegistry.paTrackers,
    mapOf(
        "content" to content,
        "confirmation_response" to confirmationResponse,
    )
) {
    class ConfirmationPositive(content: String) : ConfirmationViewEvent(content, "1")
    class ConfirmationNegative(content: String) : ConfirmationViewEvent(content, "0")
    class ConfirmationNegativeAlt(content: String) : ConfirmationViewEvent(content, "0")
    class ConfirmationNegativeOther(content: String) : ConfirmationViewEvent(content, "0")
}

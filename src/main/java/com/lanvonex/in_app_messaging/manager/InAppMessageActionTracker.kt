package com.lanvonex.in_app_messaging.manager

/**
 * Reports to the messaging service what the user did with a message.
 */
interface InAppMessageActionTracker {
    fun trackImpression(messageId: String)

    fun trackClick(messageId: String)

    fun trackDismiss(messageId: String)
}

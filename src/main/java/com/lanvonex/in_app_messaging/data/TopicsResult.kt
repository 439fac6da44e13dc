package com.lanvonex.in_app_messaging.data

import messaging.InAppMessage

/**
 * Outcome of loading the message topics; each topic comes with the user's subscription.
 */
sealed class TopicsResult {
    class Success(val messages: List<InAppMessage>) : TopicsResult()
    class Error(val error: Exception) : TopicsResult()
}

package com.lanvonex.in_app_messaging.data

import messaging.SubscriptionInfo

/**
 * Outcome of changing a topic subscription; on success the state the service now holds.
 */
sealed class ToggleTopicResult {
    class Success(val subscription: SubscriptionInfo) : ToggleTopicResult()
    class Error(val error: Exception) : ToggleTopicResult()
}

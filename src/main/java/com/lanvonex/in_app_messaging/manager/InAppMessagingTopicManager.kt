package com.lanvonex.in_app_messaging.manager

import com.lanvonex.in_app_messaging.data.ToggleTopicResult
import com.lanvonex.in_app_messaging.data.TopicsResult

/**
 * The message topics and the user's subscriptions to them.
 */
interface InAppMessagingTopicManager {
    suspend fun getMessageTopics(): TopicsResult

    suspend fun toggleTopicSubscription(topic: String, subscribe: Boolean): ToggleTopicResult
}

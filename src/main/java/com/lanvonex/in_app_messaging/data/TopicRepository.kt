/*
 * Same shape as the message repository. Each API call is wrapped so that an exception becomes the
 * Error case instead of being thrown.
 */
package com.lanvonex.in_app_messaging.data

import inapp.messages.api.InAppMessageApi

/**
 * The message topics and the user's subscriptions to them.
 */
class TopicRepository(private val api: InAppMessageApi) {

    suspend fun fetchTopics(): TopicsResult =
        try {
            TopicsResult.Success(api.getTopics())
        } catch (e: Exception) {
            TopicsResult.Error(e)
        }

    suspend fun toggleTopic(topicId: String, isSubscribed: Boolean): ToggleTopicResult =
        try {
            // Success holds the subscription the service returns, not the isSubscribed value that
            // was requested.
            ToggleTopicResult.Success(api.updateSubscription(topicId, isSubscribed))
        } catch (e: Exception) {
            ToggleTopicResult.Error(e)
        }
}

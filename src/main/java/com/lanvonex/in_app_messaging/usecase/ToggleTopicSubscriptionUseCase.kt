/*
 * Sets a topic's subscription through the repository on the injected dispatcher; isSubscribed is
 * passed straight through, and the ToggleTopicResult comes back unchanged so the caller handles
 * any error.
 */
package com.lanvonex.in_app_messaging.usecase

import com.lanvonex.in_app_messaging.data.TopicRepository
import com.lanvonex.in_app_messaging.data.ToggleTopicResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ToggleTopicSubscriptionUseCase(
    private val repository: TopicRepository,
    private val dispatcher: CoroutineDispatcher
) {

    suspend fun execute(topicId: String, isSubscribed: Boolean): ToggleTopicResult {
        return withContext(dispatcher) {
            repository.toggleTopic(topicId, isSubscribed)
        }
    }
}

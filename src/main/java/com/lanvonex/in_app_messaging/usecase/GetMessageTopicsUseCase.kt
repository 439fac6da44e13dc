/*
 * Loads message topics from the topic repository on the injected dispatcher and returns its
 * TopicsResult unchanged, leaving success and error handling to the caller.
 */
package com.lanvonex.in_app_messaging.usecase

import com.lanvonex.in_app_messaging.data.TopicRepository
import com.lanvonex.in_app_messaging.data.TopicsResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GetMessageTopicsUseCase(
    private val repository: TopicRepository,
    private val dispatcher: CoroutineDispatcher
) {

    suspend fun execute(): TopicsResult {
        return withContext(dispatcher) {
            repository.fetchTopics()
        }
    }
}

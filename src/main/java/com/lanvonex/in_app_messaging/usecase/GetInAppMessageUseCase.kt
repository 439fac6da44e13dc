/*
 * Fetches in-app messages for the given action type names from the repository, switching to the
 * injected dispatcher so callers can suspend from any context and get the FetchResult unchanged.
 */
package com.lanvonex.in_app_messaging.usecase

import com.lanvonex.in_app_messaging.data.FetchResult
import com.lanvonex.in_app_messaging.data.InAppMessagingRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GetInAppMessageUseCase(
    private val inAppMessagingRepository: InAppMessagingRepository,
    private val dispatcher: CoroutineDispatcher
) {
    suspend fun execute(actionTypes: List<String>): FetchResult {
        return withContext(dispatcher) {
            inAppMessagingRepository.fetchMessages(actionTypes)
        }
    }
}

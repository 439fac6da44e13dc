/*
 * Marks one message as viewed through the repository on the injected dispatcher and returns the
 * InAppMessage that markViewed gives back.
 */
package com.lanvonex.in_app_messaging.usecase

import messaging.ValueHolder as InAppMessage
import com.lanvonex.in_app_messaging.data.InAppMessagingRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class TrackMessageViewUseCase(
    private val inAppMessagingRepository: InAppMessagingRepository,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * The caller suspends until markViewed returns.
     */
    suspend fun execute(messageId: String): InAppMessage = withContext(dispatcher) {
        inAppMessagingRepository.markViewed(messageId)
    }
}

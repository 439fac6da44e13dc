/*
 * Passes a message id to the repository's trackAction on the injected dispatcher and returns its
 * result unchanged, letting callers suspend from any context.
 */
package com.lanvonex.in_app_messaging.usecase

import messaging.ValueHolder as InAppMessage
import com.lanvonex.in_app_messaging.data.InAppMessagingRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class TrackMessageActionUseCase(
    private val inAppMessagingRepository: InAppMessagingRepository,
    private val dispatcher: CoroutineDispatcher
) {

    suspend fun execute(messageId: String): InAppMessage {
        return withContext(dispatcher) {
            inAppMessagingRepository.trackAction(messageId)
        }
    }
}

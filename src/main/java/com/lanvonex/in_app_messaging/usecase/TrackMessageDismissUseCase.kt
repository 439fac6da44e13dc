/*
 * Marks one message as dismissed through the repository on the injected dispatcher and returns the
 * InAppMessage that markDismissed gives back.
 */
package com.lanvonex.in_app_messaging.usecase

import messaging.ValueHolder as InAppMessage
import com.lanvonex.in_app_messaging.data.InAppMessagingRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class TrackMessageDismissUseCase(
    private val inAppMessagingRepository: InAppMessagingRepository,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * The caller suspends until markDismissed returns.
     */
    suspend fun execute(messageId: String): InAppMessage = withContext(dispatcher) {
        inAppMessagingRepository.markDismissed(messageId)
    }
}

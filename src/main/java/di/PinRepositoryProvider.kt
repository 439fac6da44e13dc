package di

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filter

/**
 * Hands each flow the PIN events meant for it, out of the app's PIN event stream.
 */
class PinRepositoryProvider(private val pinEvents: SharedFlow<PinEvent>) {

    fun eventsFor(purchaseType: PinPurchaseType): Flow<PinEvent> = pinEvents.filter { it.purchaseType == purchaseType }
}

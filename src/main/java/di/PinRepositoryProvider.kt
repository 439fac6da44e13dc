package di

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter

/**
 * Hands each flow the PIN events meant for it, out of the app's PIN event stream.
 */
class PinRepositoryProvider(private val pinEvents: MutableSharedFlow<PinEvent>) {

    fun eventsFor(purchaseType: PinPurchaseType): Flow<PinEvent> = pinEvents.filter { it.purchaseType == purchaseType }

    /** The PIN entry's answer: the PIN the user entered for the [purchaseType] flow. */
    suspend fun verified(pin: String, purchaseType: PinPurchaseType) = pinEvents.emit(PinEvent.Verified(pin, purchaseType))
}

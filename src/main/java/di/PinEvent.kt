package di

/**
 * What the purchase PIN entry reports for a flow that asked for the PIN.
 */
sealed class PinEvent {
    abstract val purchaseType: PinPurchaseType

    /** The PIN was entered and accepted; the flow retries with it. */
    data class Verified(val pin: String, override val purchaseType: PinPurchaseType) : PinEvent()
}

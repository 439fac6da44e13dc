package di

/**
 * The flows that ask for the PIN and wait for it.
 */
enum class PinPurchaseType {
    PURCHASE
}

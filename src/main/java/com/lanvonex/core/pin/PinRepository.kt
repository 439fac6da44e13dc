package com.lanvonex.core.pin

/**
 * The account PIN held by the backend.
 */
interface PinRepository {
    /**
     * Throws when the backend does not accept the PIN: the ZAPI error (an IOException) through the
     * app's client, an HttpException without it.
     */
    suspend fun submitPin(pin: String)
}

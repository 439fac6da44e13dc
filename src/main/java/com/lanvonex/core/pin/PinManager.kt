package com.lanvonex.core.pin

import zapi.errors.PinError
import zapi.errors.ZapiExceptionMapper
import java.io.IOException

/**
 * Submits the account PIN and tells what the backend made of it: NoError when accepted, else the
 * PIN error its answer describes (attempts left, locked).
 */
class PinManager(
    private val pinRepository: PinRepository,
    private val zapiExceptionMapper: ZapiExceptionMapper
) {
    suspend fun submitPin(pin: String): PinError =
        try {
            pinRepository.submitPin(pin)
            PinError.NoError
        } catch (e: IOException) {
            zapiExceptionMapper.mapIOException(e)
        } catch (e: Exception) {
            PinError.GenericError(e)
        }
}

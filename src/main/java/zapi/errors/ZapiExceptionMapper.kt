/*
 * Turns an IOException into a PinError. ZapiExceptionFactory first wraps the IOException as a
 * ZapiException, and a subtype is then chosen from its error code. The private helpers copy the
 * matching parameters into each subtype.
 */
package zapi.errors

import com.lanvonex.network_util.exceptions.ZapiException
import java.io.IOException
import zapi.ZapiExceptionFactory

class ZapiExceptionMapper(private val zapiExceptionFactory: ZapiExceptionFactory) {

    private fun toPinAttemptsLockedError(e: ZapiException): PinError.PinAttemptsLockedError {
        // 0 is passed as the fallback value for each parameter lookup.
        return PinError.PinAttemptsLockedError(
            e.getIntParam("pin_attempts_left", 0),
            e.getIntParam("pin_locked_total", 0),
            e
        )
    }

    private fun toPinLockedUntilError(e: ZapiException): PinError.PinLockedUntilError {
        return PinError.PinLockedUntilError(e.getLongParam("pin_locked_until", 0L), e)
    }

    private fun toPinAttemptsLeftError(e: ZapiException): PinError.PinAttemptsLeftError {
        return PinError.PinAttemptsLeftError(e.getIntParam("pin_attempts_left", 0), e)
    }

    // Maps the ZAPI pin error codes to their specific errors
    private fun toSpecificError(e: ZapiException): PinError {
        // Any code other than the three listed becomes a GenericError that holds the exception.
        when (e.errorCode()) {
            262 -> return toPinAttemptsLockedError(e)
            264 -> return toPinLockedUntilError(e)
            261 -> return toPinAttemptsLeftError(e)
            else -> return PinError.GenericError(e)
        }
    }

    public fun mapIOException(exception: IOException): PinError {
        return toSpecificError(zapiExceptionFactory.create(exception));
    }
}

/*
 * Maps a Google token string to TokenCredentials, and maps an exception to ErrorDetails whose
 * description names the exception kind. The exception's message becomes the title and the
 * exception itself the cause.
 */
package com.lanvonex.ssomanager.provider.google

import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.UserRecoverableAuthException
import com.google.android.gms.common.api.ApiException
import auth.credentials.AuthResult
import auth.credentials.ErrorDetails
import auth.credentials.TokenCredentials
import sso.ResponseMapper
import java.io.IOException

class GoogleTokenMapper : ResponseMapper<String, Exception> {

    override fun map(result: String): AuthResult =
        TokenCredentials(
            token = result,
        )

    /**
     * A null exception gets generic details, with no message-based title and no cause.
     */
    override fun mapError(e: Exception?): ErrorDetails =
        e?.let {
            // Branch order matters: UserRecoverableAuthException extends GoogleAuthException, so
            // it has to be tested first. For example, an ApiException with status code 7 gives
            // GOOGLE_SIGN_IN_STATUS_CODE_7.
            ErrorDetails(
                title = it.message,
                description = when (it) {
                    is IOException -> {
                        "GOOGLE_IO_EXCEPTION"
                    }

                    is UserRecoverableAuthException -> {
                        "GOOGLE_USER_RECOVERABLE_EXCEPTION"
                    }
                    is GoogleAuthException -> {
                        "GOOGLE_AUTH_EXCEPTION"
                    }
                    is ApiException -> {
                        "GOOGLE_SIGN_IN_STATUS_CODE_${it.statusCode}"
                    }
                    else -> {
                        "GOOGLE_GENERIC_AUTH_ERROR"
                    }
                },
                cause = it,
            )
        } ?: ErrorDetails(
            title = "Generic Error",
            description = "GOOGLE_GENERIC_AUTH_ERROR"
        )
}

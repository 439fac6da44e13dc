/*
 * Maps a Facebook AccessToken to TokenCredentials holding its token string, and maps an exception
 * to ErrorDetails using its message and a fixed code. A null exception gets generic details with
 * no cause.
 */
package com.lanvonex.ssomanager.provider.facebook

import com.facebook.AccessToken
import auth.credentials.AuthResult
import auth.credentials.ErrorDetails
import auth.credentials.TokenCredentials
import sso.ResponseMapper

class FacebookTokenMapper : ResponseMapper<AccessToken, Exception> {
    override fun map(result: AccessToken): AuthResult = TokenCredentials(
        token = result.token,
    )

    override fun mapError(e: Exception?): ErrorDetails =
        e?.let {
            ErrorDetails(
                title = it.message,
                description = "FACEBOOK_EXCEPTION",
                cause = it,
            )
        } ?: ErrorDetails(
            title = "Generic exception",
            description = "FACEBOOK_GENERIC_EXCEPTION"
        )
}

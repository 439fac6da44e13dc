package com.lanvonex.ssomanager.provider.amazon

import auth.credentials.AuthResult
import auth.credentials.ErrorDetails
import auth.credentials.TokenCredentials
import com.amazon.identity.auth.device.AuthError
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult
import sso.ResponseMapper

/**
 * Turns a granted authorization into its access token, and an AuthError into ErrorDetails whose
 * description is the error type (such as ERROR_DATA_STORAGE).
 */
class AmazonResponseMapper : ResponseMapper<AuthorizeResult, AuthError> {

    override fun map(result: AuthorizeResult): AuthResult = TokenCredentials(result.accessToken)

    override fun mapError(e: AuthError?): ErrorDetails =
        e?.let { ErrorDetails(it.message, it.type.name, it) }
            ?: ErrorDetails("Generic exception", "AMAZON_GENERIC_EXCEPTION")
}

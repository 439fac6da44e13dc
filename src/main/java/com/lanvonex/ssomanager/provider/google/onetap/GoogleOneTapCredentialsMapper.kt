/*
 * Maps a One Tap saved password to EmailCredentials, and any failure to ErrorDetails.
 */
package com.lanvonex.ssomanager.provider.google.onetap

import auth.credentials.AuthResult
import auth.credentials.EmailCredentials
import auth.credentials.ErrorDetails
import sso.ResponseMapper

/**
 * Turns a password saved with Google (login, password) into email credentials.
 */
class GoogleOneTapCredentialsMapper : ResponseMapper<Pair<String, String>, Exception> {

    /**
     * first is the saved account id and second is the password.
     */
    override fun map(result: Pair<String, String>): AuthResult = EmailCredentials(result.first, result.second)

    /**
     * A null exception or message falls back to "Generic Error".
     */
    override fun mapError(e: Exception?): ErrorDetails =
        ErrorDetails(e?.message ?: "Generic Error", "GOOGLE_ONE_TAP_GENERIC_AUTH_ERROR", e)
}

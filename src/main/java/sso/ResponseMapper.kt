package sso

import auth.credentials.AuthResult
import auth.credentials.ErrorDetails

/**
 * Turns a provider's answer into an AuthResult and its failures into ErrorDetails.
 */
interface ResponseMapper<T, E> {

    fun map(result: T): AuthResult

    fun mapError(e: E?): ErrorDetails
}

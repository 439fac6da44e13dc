/*
 * Bridges Amazon login authorize callbacks into an RxJava Single. Success with an access token
 * emits the mapped AuthResult. A cancel, an error, or a missing token each end the Single with an
 * AmazonSsoException carrying error details.
 */
package sso.amazon

import io.reactivex.SingleEmitter

import com.amazon.identity.auth.device.api.authorization.AuthCancellation
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult
import com.amazon.identity.auth.device.AuthError
import com.lanvonex.ssomanager.provider.SsoException

import auth.credentials.AuthResult
import auth.credentials.ErrorDetails

import sso.ResponseMapper

internal open class AmazonAuthorizeListener(
    private val emitter: SingleEmitter<AuthResult>,
    private val responseMapper: ResponseMapper<AuthorizeResult, AuthError>
) : AuthorizeListener() {
    override fun onCancel(cancellation: AuthCancellation?) {
        // A null cancellation gives a null description, but the fixed cancel code is still
        // reported.
        val errorDetails = ErrorDetails(cancellation?.description, "AMAZON_USER_CANCELLED")
        emitter.onError(SsoException.AmazonSsoException(errorDetails))
    }

    override fun onError(error: AuthError?) {
        emitter.onError(SsoException.AmazonSsoException(responseMapper.mapError(error)))
    }

    override fun onSuccess(authResult: AuthorizeResult?) {
        // The token is only checked for presence. A null result or null token is reported as not
        // signed in and never reaches the mapper.
        authResult?.accessToken
            ?.let { emitter.onSuccess(responseMapper.map(authResult)) }
            ?: emitter.onError(SsoException.AmazonSsoException(ErrorDetails(description = "AMAZON_USER_NOT_SIGN_IN")))
    }
}

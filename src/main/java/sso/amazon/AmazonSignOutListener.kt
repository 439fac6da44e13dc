/*
 * Bridges the Amazon sign-out callback into an RxJava Completable that completes on success.
 */
package sso.amazon

import io.reactivex.CompletableEmitter

import com.amazon.identity.auth.device.AuthError
import com.amazon.identity.auth.device.api.Listener
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult
import com.lanvonex.ssomanager.provider.SsoException

import sso.ResponseMapper

internal class AmazonSignOutListener(
    private val emitter: CompletableEmitter,
    private val responseMapper: ResponseMapper<AuthorizeResult, AuthError>
) : Listener<Void, AuthError> {

    override fun onSuccess(aVoid: Void?) {
        emitter.onComplete()
    }

    override fun onError(authError: AuthError?) {
        // Failures end the Completable with an AmazonSsoException whose details come from the
        // shared response mapper's error mapping.
        emitter.onError(SsoException.AmazonSsoException(responseMapper.mapError(authError)))
    }
}

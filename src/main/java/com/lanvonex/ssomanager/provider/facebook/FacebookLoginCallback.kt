/*
 * Bridges the Facebook SDK login callback to an RxJava SingleEmitter. Success maps the access
 * token to an AuthResult, while cancellation and SDK errors become FacebookSsoException errors.
 * Each outcome emits once and then unregisters the callback from the LoginManager, so a later
 * login registers a fresh callback instead of stacking onto this one.
 */
package com.lanvonex.ssomanager.provider.facebook

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.lanvonex.ssomanager.provider.SsoException
import auth.credentials.AuthResult
import auth.credentials.ErrorDetails
import io.reactivex.SingleEmitter
import sso.ResponseMapper

class FacebookLoginCallback(
    private val emitter: SingleEmitter<AuthResult>,
    private val responseMapper: ResponseMapper<AccessToken, Exception>,
    private val loginManager: LoginManager,
    private val callbackManager: CallbackManager
) : FacebookCallback<LoginResult> {
    override fun onSuccess(result: LoginResult) {
        emitter.onSuccess(responseMapper.map(result.accessToken))
        unregisterCallback()
    }

    override fun onCancel() {
        emitter.onError(
            SsoException.FacebookSsoException(
                ErrorDetails(
                    title = "User canceled sign in.",
                    description = "FACEBOOK_LOGIN_CANCELED"
                )
            )
        )
        unregisterCallback()
    }

    /**
     * mapError accepts a nullable exception, so a null SDK error is passed through for the mapper
     * to handle.
     */
    override fun onError(error: FacebookException?) {
        emitter.onError(
            SsoException.FacebookSsoException(
                responseMapper.mapError(error)
            )
        )
        unregisterCallback()
    }

    private fun unregisterCallback() {
        loginManager.unregisterCallback(callbackManager)
    }
}

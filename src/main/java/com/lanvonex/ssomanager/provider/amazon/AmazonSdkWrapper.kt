/*
 * Passes two Login with Amazon calls straight to AuthorizationManager, so the provider receives
 * them as a constructor argument.
 */
package com.lanvonex.ssomanager.provider.amazon

import android.content.Context
import com.amazon.identity.auth.device.AuthError
import com.amazon.identity.auth.device.api.Listener
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest

/**
 * The Login with Amazon calls the provider makes.
 */
object AmazonSdkWrapper {

    /**
     * Returns nothing; the answer arrives through the listener registered on the request's
     * context.
     */
    fun authorize(request: AuthorizeRequest) {
        AuthorizationManager.authorize(request)
    }

    fun signOut(context: Context, listener: Listener<Void, AuthError>) {
        AuthorizationManager.signOut(context, listener)
    }
}

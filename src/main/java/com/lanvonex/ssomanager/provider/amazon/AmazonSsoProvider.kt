package com.lanvonex.ssomanager.provider.amazon

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import auth.credentials.AuthResult
import com.amazon.identity.auth.device.AuthError
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult
import com.amazon.identity.auth.device.api.authorization.Scope
import com.amazon.identity.auth.device.api.workflow.RequestContext
import io.reactivex.Completable
import io.reactivex.Single
import sso.ResponseMapper
import sso.amazon.AmazonAuthorizeListener
import sso.amazon.AmazonSignOutListener
import sso.core.SsoProvider

/**
 * Bridges Login with Amazon to Rx. Each login answers through a request context of its own, which
 * is resumed with the process so that an answer given while the app was away is delivered.
 */
class AmazonSsoProvider(
    private val context: Context,
    private val scopes: Array<Scope>,
    private val amazonSdkWrapper: AmazonSdkWrapper,
    private val amazonRequestContextWrapper: AmazonRequestContextWrapper,
    private val responseMapper: ResponseMapper<AuthorizeResult, AuthError>,
    lifecycle: Lifecycle
) : SsoProvider, DefaultLifecycleObserver {

    private var requestContext: RequestContext? = null

    init {
        // The provider may be made off the main thread (a logout's sign-out builds it on io), and
        // the lifecycle takes observers on the main thread only.
        android.os.Handler(android.os.Looper.getMainLooper()).post { lifecycle.addObserver(this) }
    }

    override fun onResume(owner: LifecycleOwner) {
        requestContext?.onResume()
    }

    override fun login(): Single<AuthResult> = Single.create { emitter ->
        val loginContext = amazonRequestContextWrapper.create(context)
        requestContext = loginContext
        loginContext.registerListener(AmazonAuthorizeListener(emitter, responseMapper))
        amazonSdkWrapper.authorize(AuthorizeRequest.Builder(loginContext).addScopes(*scopes).build())
    }

    override fun logOut(): Completable = Completable.create { emitter ->
        amazonSdkWrapper.signOut(context, AmazonSignOutListener(emitter, responseMapper))
    }
}

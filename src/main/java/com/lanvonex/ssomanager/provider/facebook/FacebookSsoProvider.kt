/*
 * Runs Facebook login as an RxJava Single. login launches the SDK's read-permission login from the
 * configured activity, waits for the first activity result on the shared PublishSubject and feeds
 * it to the CallbackManager, whose registered FacebookLoginCallback completes the Single. The
 * provider also observes the activity lifecycle, so destroying the activity clears
 * config.activity. logOut wraps the synchronous LoginManager logout in a Completable.
 */
package com.lanvonex.ssomanager.provider.facebook

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.lanvonex.ssomanager.SsoConfig
import com.lanvonex.ssomanager.provider.SsoException
import auth.credentials.AuthResult
import auth.credentials.ErrorDetails
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource
import io.reactivex.subjects.PublishSubject
import sso.core.SsoResult as ActivityResult
import sso.ResponseMapper
import sso.core.SsoProvider

class FacebookSsoProvider(
    private val config: SsoConfig,
    private val loginManager: LoginManager,
    private val callbackManager: CallbackManager,
    private val scopes: List<String>,
    private val resultPublishSubject: PublishSubject<ActivityResult>,
    private val responseMapper: ResponseMapper<AccessToken, Exception>,
) : SsoProvider, DefaultLifecycleObserver {

    private fun createLoginCallback(
        emitter: SingleEmitter<AuthResult>,
    ) = FacebookLoginCallback(emitter, responseMapper, loginManager, callbackManager)

    override fun logOut(): Completable = Completable.create { emitter -> logOut(emitter) }

    private fun logOut(emitter: CompletableEmitter) {
        try {
            loginManager.logOut()
            emitter.onComplete()
        } catch (error: Exception) {
            emitter.onError(SsoException.FacebookSsoException(responseMapper.mapError(error)))
        }
    }

    override fun login(): Single<AuthResult> {
        // Drops any callback left by an earlier, unfinished login before a new one starts.
        loginManager.unregisterCallback(callbackManager)
        // Read once into a local so the null check and the login call see the same non-null
        // activity, since onDestroy can clear config.activity.
        val appCompatActivity: AppCompatActivity? = config.activity
        return if (appCompatActivity == null) {
            Single.error(
                SsoException.FacebookSsoException(
                    ErrorDetails(
                        title = "Activity is not passed.",
                        description = "FACEBOOK_FRAGMENT_ACTIVITY_IS_NOT_SET"
                    )
                )
            )
        } else {
            config.activity?.lifecycle?.addObserver(this)
            // The login UI starts when login is called, but the subject does not replay values, so
            // the returned Single must be subscribed before the activity result is pushed or that
            // result is missed.
            loginManager.logInWithReadPermissions(
                appCompatActivity,
                scopes,
            )
            val loginActivityResultHandler: (ActivityResult) -> SingleSource<out AuthResult> = { zActivityResult ->
                Single.create<AuthResult> { emitter ->
                    loginManager.registerCallback(callbackManager, createLoginCallback(emitter))
                    callbackManager.onActivityResult(
                        zActivityResult.requestCode,
                        zActivityResult.resultCode,
                        zActivityResult.data
                    )
                }
            }
            resultPublishSubject.firstOrError().flatMap(loginActivityResultHandler)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        config.activity?.lifecycle?.removeObserver(this)
        config.activity = null
        super.onDestroy(owner)
    }
}

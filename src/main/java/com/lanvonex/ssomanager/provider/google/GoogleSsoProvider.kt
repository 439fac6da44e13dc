/*
 * Runs Google sign-in as an RxJava Single. login builds a sign-in client for the configured
 * activity, starts the sign-in intent and waits for the first activity result on the shared
 * PublishSubject. It then validates that result and fetches an access token for the last signed-in
 * account. Failures at each stage surface as GoogleSsoException errors, with exceptions mapped
 * through responseMapper. signInClient is set by login and reused by logOut when present, and the
 * lifecycle observer clears config.activity when the activity is destroyed.
 */
package com.lanvonex.ssomanager.provider.google

import android.accounts.Account
import android.app.Activity
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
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

class GoogleSsoProvider(
    private val config: SsoConfig,
    private val googleSignInOptions: GoogleSignInOptions,
    private val scopes: String,
    private val resultPublishSubject: PublishSubject<ActivityResult>,
    private val responseMapper: ResponseMapper<String, Exception>
) : SsoProvider, DefaultLifecycleObserver {

    /**
     * Null until login has run; in that case logOut builds a temporary client from config.context.
     */
    private var signInClient: GoogleSignInClient? = null

    private fun createSignInClient(context: Activity) {
        signInClient = GoogleSignIn.getClient(context, googleSignInOptions)
        // Signs out the new client right away, clearing any earlier session before the new sign-in
        // starts; the returned task is not awaited.
        signInClient?.signOut()
    }

    private fun startSignIn(activity: Activity) {
        // The request code is passed to the activity, but results taken from the subject are not
        // matched against it.
        activity.startActivityForResult(signInClient?.signInIntent, RC_SIGN_IN)
    }

    override fun logOut() = Completable.create { emitter -> signOut(emitter) }

    private fun signOut(emitter: CompletableEmitter) {
        // The result arrives later through the Task listener; a failed task yields fixed details
        // and does not use the task's exception.
        val client = signInClient ?: GoogleSignIn.getClient(config.context, googleSignInOptions)
        client.signOut().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                emitter.onComplete()
            } else {
                emitter.onError(
                    SsoException.GoogleSsoException(
                        ErrorDetails(
                            title = "Unable to sign out",
                            description = "GOOGLE_UNABLE_TO_SIGN_OUT"
                        )
                    )
                )
            }
        }
    }

    override fun login(): Single<AuthResult> {
        return if (config.activity == null) {
            Single.error(
                SsoException.GoogleSsoException(
                    ErrorDetails(
                        title = "activity is not passed.",
                        description = "GOOGLE_FRAGMENT_ACTIVITY_IS_NOT_SET"
                    )
                )
            )
        } else {
            config.activity?.lifecycle?.addObserver(this)
            val activity = config.activity!!
            createSignInClient(activity)
            startSignIn(activity)
            // The subject does not replay values, so the Single must be subscribed before the
            // activity result is pushed. An exception thrown by handleActivityResult inside
            // flatMap becomes the Single's error, and getToken is then not reached.
            resultPublishSubject.firstOrError().flatMap(
                object : (ActivityResult) -> SingleSource<out AuthResult> {
                    override fun invoke(zActivityResult: ActivityResult): SingleSource<out AuthResult> {
                        handleActivityResult(zActivityResult)
                        return getToken()
                    }
                }
            )
        }
    }

    /**
     * Wrapped in Single.create so the blocking token request runs only on subscription, on
     * whatever scheduler the subscriber chooses.
     */
    fun getToken(): Single<AuthResult> = Single.create {
        requestTokenFromAccount(it)
    }

    @VisibleForTesting
    fun handleActivityResult(zActivityResult: ActivityResult) {
        if (zActivityResult.resultCode != Activity.RESULT_OK) {
            throw SsoException.GoogleSsoException(
                ErrorDetails(
                    title = "User canceled sign in",
                    description = "GOOGLE_UNABLE_TO_SIGN_OUT",
                )
            )
        }
        val task = GoogleSignIn.getSignedInAccountFromIntent(zActivityResult.data)
        if (task.isSuccessful) {
            try {
                val account: GoogleSignInAccount? = task.getResult(ApiException::class.java)
                // Fails when the signed-in result carries no account
                account?.account!!
            } catch (exception: Exception) {
                // Any exception here, including the NullPointerException from the check above, is
                // mapped through responseMapper.
                throw SsoException.GoogleSsoException(responseMapper.mapError(exception))
            }
        } else {
            throw SsoException.GoogleSsoException(
                ErrorDetails(
                    title = "Unable to get google account",
                    description = "GOOGLE_UNABLE_TO_GET_ACCOUNT",
                )
            )
        }
    }

    private fun requestTokenFromAccount(emitter: SingleEmitter<AuthResult>) {
        try {
            // Reads the account that GoogleSignIn stored on sign-in, not the one checked in
            // handleActivityResult. With no stored account the Single fails with generic details.
            val account: Account? = GoogleSignIn.getLastSignedInAccount(config.context)?.account
            if (account != null) {
                // Blocking network call that passes the scopes string unchanged. Exceptions such
                // as UserRecoverableAuthException fall into the catch below.
                val token = GoogleAuthUtil.getToken(config.context, account, scopes)
                emitter.onSuccess(responseMapper.map(token))
            } else {
                emitter.onError(
                    SsoException.GoogleSsoException(
                        ErrorDetails(
                            title = "Generic Error",
                            description = "GOOGLE_GENERIC_AUTH_ERROR"
                        )
                    )
                )
            }
        } catch (e: Exception) {
            emitter.onError(SsoException.GoogleSsoException(responseMapper.mapError(e)))
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        config.activity?.lifecycle?.removeObserver(this)
        config.activity = null
        super.onDestroy(owner)
    }

    companion object {
        private const val RC_SIGN_IN = 54648
    }
}

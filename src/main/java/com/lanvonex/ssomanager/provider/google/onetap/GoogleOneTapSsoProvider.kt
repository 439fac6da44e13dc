package com.lanvonex.ssomanager.provider.google.onetap

import auth.credentials.AuthResult
import auth.credentials.ErrorDetails
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.common.api.ApiException
import com.lanvonex.ssomanager.SsoConfig
import com.lanvonex.ssomanager.provider.SsoException
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import sso.ResponseMapper
import sso.core.SsoProvider
import sso.core.SsoResult

/**
 * Bridges Google One Tap to Rx: login asks One Tap for a sign-in, shows its account sheet from the
 * config's activity, and turns the next activity result into the Google ID token or the email and
 * password saved with Google.
 */
class GoogleOneTapSsoProvider(
    private val config: SsoConfig,
    private val signInClient: SignInClient,
    private val request: BeginSignInRequest,
    private val tokenResponseMapper: ResponseMapper<String, Exception>,
    private val credentialsResponseMapper: ResponseMapper<Pair<String, String>, Exception>,
    private val resultPublishSubject: PublishSubject<SsoResult>
) : SsoProvider {

    override fun login(): Single<AuthResult> {
        val activity = config.activity ?: return Single.error(
            SsoException.GoogleSsoException(
                ErrorDetails("activity is not passed.", "GOOGLE_ONE_TAP_FRAGMENT_ACTIVITY_IS_NOT_SET")
            )
        )
        return beginSignIn().flatMap { result ->
            activity.startIntentSenderForResult(result.pendingIntent.intentSender, RC_ONE_TAP, null, 0, 0, 0)
            resultPublishSubject.firstOrError()
        }.map { zActivityResult -> mapCredential(zActivityResult) }
    }

    private fun beginSignIn(): Single<BeginSignInResult> = Single.create { emitter ->
        signInClient.beginSignIn(request)
            .addOnSuccessListener { emitter.onSuccess(it) }
            .addOnFailureListener { emitter.onError(SsoException.GoogleSsoException(tokenResponseMapper.mapError(it))) }
    }

    /**
     * A cancelled sheet gives no credential: getSignInCredentialFromIntent throws, as for any
     * other failure.
     */
    private fun mapCredential(zActivityResult: SsoResult): AuthResult {
        val credential = try {
            signInClient.getSignInCredentialFromIntent(zActivityResult.data)
        } catch (e: ApiException) {
            throw SsoException.GoogleSsoException(tokenResponseMapper.mapError(e))
        }
        val idToken = credential.googleIdToken
        val password = credential.password
        return when {
            idToken != null -> tokenResponseMapper.map(idToken)
            password != null -> credentialsResponseMapper.map(credential.id to password)
            else -> throw SsoException.GoogleSsoException(
                ErrorDetails("No credential", "GOOGLE_ONE_TAP_NO_CREDENTIAL")
            )
        }
    }

    override fun logOut(): Completable = Completable.create { emitter ->
        signInClient.signOut()
            .addOnSuccessListener { emitter.onComplete() }
            .addOnFailureListener { emitter.onError(SsoException.GoogleSsoException(tokenResponseMapper.mapError(it))) }
    }

    companion object {
        /**
         * Request code of the One Tap sheet; GoogleOneTapSsoModule.getRequestCode gives the same.
         */
        private const val RC_ONE_TAP = 10516
    }
}

/*
 * Prepares classic Google sign-in. getSignInOptions builds default options that ask for the email
 * address, or returns null when Play Services is unavailable. createProvider combines those
 * options with an OAuth scope string, a result subject and a GoogleTokenMapper into a
 * GoogleSsoProvider. If any precondition fails, it returns a GoogleErrorWrapper holding an
 * ErrorDetails message and code instead.
 */
package sso.providers

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.lanvonex.ssomanager.SsoConfig
import com.lanvonex.ssomanager.provider.google.GoogleErrorWrapper
import com.lanvonex.ssomanager.provider.google.GoogleSsoProvider
import com.lanvonex.ssomanager.provider.google.GoogleTokenMapper
import io.reactivex.subjects.PublishSubject
import sso.ResponseMapper
import sso.core.SsoProvider
import sso.core.SsoResult
import auth.credentials.ErrorDetails

class GoogleSsoModule {

    fun getRequestCode(): Int {
        return 54648
    }

    fun getSignInOptions(zSsoConfig: SsoConfig): GoogleSignInOptions? {
        return if (zSsoConfig.googleConfig.playServicesAvailable) {
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build()
        } else {
            null
        }
    }

    fun createProvider(
        config: SsoConfig,
        options: GoogleSignInOptions?,
        scopes: String,
        resultPublishSubject: PublishSubject<SsoResult>,
        googleResponseMapper: ResponseMapper<String, Exception>
    ): SsoProvider {
        val googleConfig = config.googleConfig

        // All three conditions must hold. Options built by getSignInOptions from the same config
        // are already null when Play Services is unavailable, so signInEnabled is the only check
        // the options do not cover.
        return if (googleConfig.playServicesAvailable &&
                googleConfig.signInEnabled && options != null) {
            GoogleSsoProvider(
                    config,
                    options,
                    scopes,
                    resultPublishSubject,
                    googleResponseMapper
            )
        } else {
            val code = if (!googleConfig.playServicesAvailable) {
                "GOOGLE_SSO_DISABLED"
            } else {
                "GOOGLE_PLAY_SERVICE_NOT_AVAILABLE"
            }
            val errorDetails = ErrorDetails(
                    "Google SSO is disabled.",
                    code
            )
            GoogleErrorWrapper(errorDetails)
        }
    }

    fun getResponseMapper(): ResponseMapper<String, Exception> {
        return GoogleTokenMapper()
    }

    /**
     * Yields the scope in the form oauth2: followed by the email scope.
     */
    fun getEmailScope(): String {
        return "oauth2:" + "https://www.googleapis.com/auth/userinfo.email"
    }
}

/*
 * Prepares Google One Tap sign-in. getOneTapClient and getSignInRequest each return null unless
 * the GoogleConfig inside SsoConfig allows them. createProvider turns those two nullable values
 * into either a GoogleOneTapSsoProvider or a GoogleErrorWrapper. In the error case, the reason
 * code is picked by getDisabledReason from the same config. The two mappers come from their own
 * getters and are passed through unchanged.
 */
package sso.providers

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.lanvonex.ssomanager.GoogleConfig
import com.lanvonex.ssomanager.SsoConfig
import com.lanvonex.ssomanager.provider.google.onetap.GoogleOneTapCredentialsMapper
import com.lanvonex.ssomanager.provider.google.GoogleErrorWrapper
import com.lanvonex.ssomanager.provider.google.onetap.GoogleOneTapSsoProvider
import com.lanvonex.ssomanager.provider.google.GoogleTokenMapper
import io.reactivex.subjects.PublishSubject
import sso.ResponseMapper
import sso.core.SsoProvider
import sso.core.SsoResult
import auth.credentials.ErrorDetails

class GoogleOneTapSsoModule {
    fun createProvider(
        config: SsoConfig,
        signInClient: com.google.android.gms.auth.api.identity.SignInClient?,
        request: BeginSignInRequest?,
        tokenResponseMapper: ResponseMapper<String, Exception>,
        credentialsResponseMapper:
        ResponseMapper<@JvmSuppressWildcards Pair<String, String>, Exception>,
        resultPublishSubject: PublishSubject<SsoResult>
    ): SsoProvider {
        val googleConfig = config.googleConfig

        // The choice rests on the nullable arguments, not on config flags. For example,
        // oneTapEnabled true with oneTapClientId null gives a client but a null request, so the
        // error path runs with GOOGLE_ONE_TAP_CLIENT_ID_NOT_AVAILABLE.
        return if (signInClient != null && request != null) {
            GoogleOneTapSsoProvider(
                    config,
                    signInClient,
                    request,
                    tokenResponseMapper,
                    credentialsResponseMapper,
                    resultPublishSubject
            )
        } else {
            GoogleErrorWrapper(
                    ErrorDetails(
                            "Google One Tap SSO is disabled.",
                            getDisabledReason(googleConfig)
                    )
            )
        }
    }

    @VisibleForTesting
    fun getDisabledReason(config: GoogleConfig) = when {
        // Checks run in order, so a config with one tap off and no client id reports
        // GOOGLE_ONE_TAP_SSO_DISABLED. The generic code is left for configs that pass both checks
        // yet still reach the error path.
        !config.oneTapEnabled -> {
            "GOOGLE_ONE_TAP_SSO_DISABLED"
        }
        config.oneTapClientId == null -> {
            "GOOGLE_ONE_TAP_CLIENT_ID_NOT_AVAILABLE"
        }
        else -> {
            "GOOGLE_ONE_TAP_GENERIC_AUTH_ERROR"
        }
    }

    fun getRequestCode(): Int {
        return 10516
    }

    fun getSignInRequest(config: SsoConfig): BeginSignInRequest? {
        val googleConfig = config.googleConfig

        // Both password and Google ID token credentials are offered. filterByAuthorizedAccounts
        // false lists all Google accounts on the device, not only ones that signed in before. With
        // auto-select off, the user must pick an account.
        return if (googleConfig.oneTapEnabled && googleConfig.oneTapClientId != null) {
            BeginSignInRequest.builder()
                    .setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder()
                            .setSupported(true)
                            .build())
                    .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                            .setSupported(true)
                            .setServerClientId(googleConfig.oneTapClientId)
                            .setFilterByAuthorizedAccounts(false)
                            .build())
                    .setAutoSelectEnabled(false)
                    .build()
        } else {
            null
        }
    }

    fun getOneTapClient(
        config: SsoConfig,
        context: Context
    ): com.google.android.gms.auth.api.identity.SignInClient? {
        return if (config.googleConfig.oneTapEnabled) {
            com.google.android.gms.auth.api.identity.Identity.getSignInClient(context)
        } else {
            null
        }
    }

    /**
     * JvmSuppressWildcards keeps the Pair type argument free of Java wildcards in the compiled
     * signature.
     */
    fun getCredentialsResponseMapper(): ResponseMapper<@JvmSuppressWildcards Pair<String, String>, Exception> {
        return GoogleOneTapCredentialsMapper()
    }

    fun getTokenResponseMapper(): ResponseMapper<String, Exception> {
        return GoogleTokenMapper()
    }
}

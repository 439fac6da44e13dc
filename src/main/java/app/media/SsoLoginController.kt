/*
 * Starts SSO logins and logouts. On every call it reads the eligibility flag in appPrefs and picks
 * either the lazily fetched SSO manager or a per-type provider that reports SSO as disabled, so a
 * flag change affects the next call without rebuilding the controller. Logins hand the
 * unsubscribed Single back to the caller. Logouts are subscribed here on the io scheduler,
 * observed on the main thread and tracked in one CompositeDisposable that dispose() clears. Each
 * public logout first checks that the tenant config lists the matching provider.
 */
package app.media

import app.config.AppPreferences
import app.config.ExternalLinkTenantConfig
import app.platform.SsoProvider
import auth.credentials.AuthResult
import auth.credentials.ErrorDetails
import io.reactivex.Observable
import io.reactivex.Single
import com.lanvonex.ssomanager.SsoProviderType
import com.lanvonex.ssomanager.SsoUser
import com.lanvonex.ssomanager.provider.facebook.FacebookDisabledError
import com.lanvonex.ssomanager.provider.google.GoogleErrorWrapper
import com.lanvonex.ssomanager.provider.amazon.AmazonDisabledError
import schedulers.SchedulerProvider
import sso.core.SsoProvider as AuthProvider

/**
 * Thin controller for SSO login/logout flows.
 * Routes to the SSO manager when SSO login is enabled, or to providers that report SSO as disabled otherwise.
 */
class SsoLoginController(
        private val variant: ExternalLinkTenantConfig,
        private val zSsoManager: dagger.Lazy<SsoUser>,
        private val appPrefs: AppPreferences,
) {

    /**
     * clear() disposes current logout subscriptions but leaves the container usable, so logouts
     * started after dispose() still run.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    fun isSsoLoginEnabled(): Boolean = appPrefs.isSsoLoginEligible

    fun observeSsoLoginEligible(): Observable<Boolean> = appPrefs.observeSsoLoginEligible()

    fun login(type: SsoProviderType): Single<AuthResult> =
            if (isSsoLoginEnabled()) {
                // dagger.Lazy builds the manager on the first get(), so it is only created when a
                // call finds SSO enabled.
                zSsoManager.get().login(type)
            } else {
                // With SSO disabled, the Amazon, Google, One Tap and Facebook providers are built
                // around a disabled error.
                createProvider(type).login()
            }

    /** Creates the provider used while SSO login is disabled. */
    private fun createProvider(provider: SsoProviderType): AuthProvider =
            when (provider) {
                SsoProviderType.Amazon -> AmazonDisabledError()
                // Google and One Tap share the wrapper type and differ only in the message and
                // code of their ErrorDetails.
                SsoProviderType.Google ->
                        GoogleErrorWrapper(
                                ErrorDetails("Google SSO is disabled.", "GOOGLE_SSO_DISABLED")
                        )
                SsoProviderType.GoogleOneTap ->
                        GoogleErrorWrapper(
                                ErrorDetails(
                                        "Google One Tap SSO is disabled.",
                                        "GOOGLE_ONE_TAP_SSO_DISABLED"
                                )
                        )
                SsoProviderType.Facebook -> FacebookDisabledError()
            }

    /**
     * Nothing is returned, so callers cannot see when or whether the logout finishes.
     */
    private fun logoutProvider(provider: SsoProviderType) {
        if (isSsoLoginEnabled()) {
            disposables.add(
                    zSsoManager
                            .get()
                            .logout(provider)
                            .subscribeOn(SchedulerProvider.io())
                            .observeOn(SchedulerProvider.mainThread())
                            .subscribeSilently()
            )
        } else {
            disposables.add(
                    createProvider(provider)
                            .logOut()
                            .subscribeOn(SchedulerProvider.io())
                            .observeOn(SchedulerProvider.mainThread())
                            .subscribeSilently()
            )
        }
    }

    fun logoutAmazon() {
        if (SsoProvider.AMAZON !in variant.ssoProviders) return
        logoutProvider(SsoProviderType.Amazon)
    }

    fun logoutFacebook() {
        if (SsoProvider.FACEBOOK !in variant.ssoProviders) return
        logoutProvider(SsoProviderType.Facebook)
    }

    fun logoutGoogle() {
        if (SsoProvider.GOOGLE !in variant.ssoProviders) return
        logoutProvider(SsoProviderType.Google)
    }

    fun logoutGoogleOneTap() {
        // GOOGLE_JWT in the tenant config is what gates the One Tap logout.
        if (SsoProvider.GOOGLE_JWT !in variant.ssoProviders) return
        logoutProvider(SsoProviderType.GoogleOneTap)
    }

    fun dispose() {
        disposables.clear()
    }
}

/*
 * Implements EvsaNoManager as a thin facade: each method fetches a use case from its dagger.Lazy
 * field and delegates to it. init() must run first, because it builds SessionComponent from the
 * constructor arguments and injects the lateinit fields; touching an uninjected field throws
 * UninitializedPropertyAccessException. The token, pzuid, account, URL and login-state getters all
 * go through getSessionInfo, so each performs its own load of the saved info. Login, register,
 * logout and hello return Single<EvsaNoInfo>, and overloads without a rememberMe argument pass
 * REMEMBER_USER_IN_SESSION.
 */
package session.manager

import android.content.Context
import app.evsano.AppConfig
import app.evsano.EvsaNoManager
import app.navigation.DeepLink
import app.session.AccountInfo
import app.session.AppConfig as HelloParams
import io.reactivex.Observable
import io.reactivex.Single
import com.lanvonex.zsessionmanager.internal.repository.SessionStatus
import com.lanvonex.zsessionmanager.internal.usecase.ClearSessionUseCase
import com.lanvonex.zsessionmanager.internal.usecase.ExternalTokenLoginParams
import com.lanvonex.zsessionmanager.internal.usecase.ExternalTokenLoginUseCase
import com.lanvonex.zsessionmanager.internal.usecase.GetPzuidTokenUseCase
import com.lanvonex.zsessionmanager.internal.usecase.GetSessionInfoUseCase
import com.lanvonex.zsessionmanager.internal.usecase.GetSessionUseCase
import com.lanvonex.zsessionmanager.internal.usecase.HelloSessionParams
import com.lanvonex.zsessionmanager.internal.usecase.HelloSessionUseCase
import com.lanvonex.zsessionmanager.internal.usecase.LogoutUseCase
import com.lanvonex.zsessionmanager.internal.usecase.LoginParams
import com.lanvonex.zsessionmanager.internal.usecase.LoginUseCase
import com.lanvonex.zsessionmanager.internal.usecase.RegisterParams
import com.lanvonex.zsessionmanager.internal.usecase.RegisterUseCase
import com.lanvonex.zsessionmanager.internal.usecase.SsoLoginParams
import com.lanvonex.zsessionmanager.internal.usecase.SsoLoginUseCase
import com.lanvonex.zsessionmanager.internal.usecase.UpdateSavedSessionInfoUseCase
import com.lanvonex.zsessionmanager.model.EvsaNoInfo
import di.SessionComponent
import okhttp3.OkHttpClient

class SessionManagerImpl(
    private val context: Context,
    private val config: AppConfig,
    private val zapiBaseUrl: DeepLink,
    private val okHttpClient: OkHttpClient
) : EvsaNoManager {

    /**
     * dagger.Lazy defers creating each use case until its first get(), and later get() calls
     * return that same instance, so a use case is built only when its method is first used.
     */
    internal lateinit var helloUseCase: dagger.Lazy<HelloSessionUseCase>

    internal lateinit var getSavedSessionInfoUseCase: dagger.Lazy<GetSessionInfoUseCase>

    internal lateinit var updateSavedSessionInfoUseCase: dagger.Lazy<UpdateSavedSessionInfoUseCase>

    internal lateinit var getSessionInfoUseCase: dagger.Lazy<GetSessionUseCase>

    internal lateinit var loginUseCase: dagger.Lazy<LoginUseCase>

    internal lateinit var loginWithExternalTokenUseCase: dagger.Lazy<ExternalTokenLoginUseCase>

    internal lateinit var loginWithSsoTokenUseCase: dagger.Lazy<SsoLoginUseCase>

    internal lateinit var loginWithPzuidUseCase: dagger.Lazy<RegisterUseCase>

    internal lateinit var logoutUseCase: dagger.Lazy<LogoutUseCase>

    internal lateinit var clearSessionInfoUseCase: dagger.Lazy<ClearSessionUseCase>

    /**
     * Public and lateinit so injection can assign it; as a BehaviorSubject it hands its latest
     * status to each new subscriber.
     */
    lateinit var sessionStatusSubject: io.reactivex.subjects.BehaviorSubject<SessionStatus>

    /**
     * Same pattern as the status subject, carrying a Boolean migration flag exposed through
     * getSessionMigrationStatus.
     */
    lateinit var sessionMigrationStatusSubject: io.reactivex.subjects.BehaviorSubject<Boolean>

    internal lateinit var getCachedPzuidTokenUseCase: dagger.Lazy<GetPzuidTokenUseCase>

    /**
     * A second call builds a new component and injects again, reassigning the fields held here.
     */
    override fun init() {
        SessionComponent.builder()
            .context(context)
            .config(config)
            .zapiBaseUrl(zapiBaseUrl)
            .okHttpClient(okHttpClient)
            .build()
            .inject(this)
    }

    override fun hello(params: HelloParams, sessionRenewed: Boolean): Single<EvsaNoInfo> {
        // sessionRenewed travels together with params inside HelloSessionParams; the use case
        // decides what it means.
        return helloUseCase.get().executeHello(HelloSessionParams(params, sessionRenewed))
    }

    /**
     * No caching here: every call, including those made by the getters below, asks the use case to
     * load the saved info again.
     */
    override fun getSessionInfo(): EvsaNoInfo? {
        return getSavedSessionInfoUseCase.get().loadSessionInfo()
    }

    override fun getImageBaseUrl(): String? = getSessionInfo()?.imageBaseUrl

    override fun getLogoBaseUrl(): String? = getSessionInfo()?.logoBaseUrl

    override fun isReplayAvailable(): Boolean {
        // A missing session gives null, which never equals AVAILABLE, so the result is false.
        return getSessionInfo()?.replayAvailability == EvsaNoInfo.ZReplayAvailability.AVAILABLE
    }

    override fun loadSession(): Single<EvsaNoInfo> {
        return getSessionInfoUseCase.get().loadCachedSession()
    }

    /**
     * Public overload that lets callers choose rememberMe; the two-argument override always passes
     * "True" through REMEMBER_USER_IN_SESSION.
     */
    fun loginWithCredentials(
        username: String,
        password: String,
        rememberMe: String
    ): Single<EvsaNoInfo> =
        loginUseCase.get().login(LoginParams(username, password, rememberMe))

    fun loginWithExternalToken(
        externalToken: String,
        rememberMe: String
    ): Single<EvsaNoInfo> {
        return loginWithExternalTokenUseCase.get()
            .loginWithExternalToken(ExternalTokenLoginParams(externalToken, rememberMe))
    }

    /**
     * Interface entry point; forwards to the three-argument overload with rememberMe fixed to
     * REMEMBER_USER_IN_SESSION.
     */
    override fun loginWithSsoToken(
        ssoProviderId: String,
        token: String
    ): Single<EvsaNoInfo> =
        loginWithSsoToken(ssoProviderId, token, REMEMBER_USER_IN_SESSION)

    fun loginWithSsoToken(
        ssoProviderId: String,
        token: String,
        rememberMe: String
    ): Single<EvsaNoInfo> =
        loginWithSsoTokenUseCase.get().loginWithSso(SsoLoginParams(ssoProviderId, token, rememberMe))

    /**
     * Goes through RegisterUseCase.register, passing the pzuid alongside the credentials and
     * fixing rememberMe to REMEMBER_USER_IN_SESSION.
     */
    override fun loginWithPzuid(
        username: String,
        password: String,
        pzuid: String
    ): Single<EvsaNoInfo> =
        loginWithPzuidUseCase.get().register(
            RegisterParams(
                username,
                password,
                pzuid,
                REMEMBER_USER_IN_SESSION
            )
        )

    /**
     * Unlike getPzuid, which reads the saved session info, this asks a separate use case for a
     * cached pzuid token.
     */
    override fun getPzuidToken(): String? {
        return getCachedPzuidTokenUseCase.get().loadPzuidToken()
    }

    override fun logout(): Single<EvsaNoInfo> = logoutUseCase.get().logout()

    /**
     * The subject is returned directly as Observable, so subscribers observe whatever the injected
     * subject emits.
     */
    override fun getSessionStatus(): Observable<SessionStatus> {
        return sessionStatusSubject
    }

    /**
     * Returned directly, like the session status subject, so each subscriber first receives the
     * current value.
     */
    override fun getSessionMigrationStatus(): Observable<Boolean> {
        return sessionMigrationStatusSubject
    }

    override fun getSessionToken(): String? {
        return getSessionInfo()?.sessionToken
    }

    override fun isLoggedIn(): Boolean {
        // A missing session counts as logged out rather than failing.
        return getSessionInfo()?.isLoggedIn ?: false
    }

    override fun saveSessionInfo(evsaNoInfo: EvsaNoInfo) {
        updateSavedSessionInfoUseCase.get().saveSessionInfo(evsaNoInfo)
    }

    override fun getPzuid(): String? {
        return getSessionInfo()?.pzuid
    }

    override fun getAccountInfo(): AccountInfo? {
        return getSessionInfo()?.accountInfo
    }

    override fun loginWithExternalToken(externalToken: String): Single<EvsaNoInfo> {
        return loginWithExternalToken(externalToken, REMEMBER_USER_IN_SESSION)
    }

    override fun clearSessionInfo() {
        clearSessionInfoUseCase.get().clear()
    }

    override fun loginWithCredentials(
        username: String,
        password: String
    ): Single<EvsaNoInfo> {
        return loginWithCredentials(username, password, REMEMBER_USER_IN_SESSION)
    }

    companion object {
        /**
         * Kept as the string "True" because the rememberMe parameters in this class are Strings.
         */
        private const val REMEMBER_USER_IN_SESSION: String = "True"
    }

}

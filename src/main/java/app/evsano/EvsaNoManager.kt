package app.evsano

import android.content.Context
import app.navigation.DeepLink
import app.session.AccountInfo
import app.session.AppConfig as HelloParams
import com.lanvonex.zsessionmanager.internal.repository.SessionStatus
import com.lanvonex.zsessionmanager.model.EvsaNoInfo
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.OkHttpClient
import session.manager.SessionManagerImpl

/**
 * Manages the evsaNo: session changes, logins and logouts.
 */
interface EvsaNoManager {

    /**
     * Observes the session status changes.
     */
    fun getSessionStatus(): Observable<SessionStatus>

    /**
     * returns the cached PZUID token of this device
     */
    fun getPzuidToken(): String?

    /**
     * Initializes the Session Manager.
     */
    fun init()

    /**
     * Starts a new session with the given login credentials.
     */
    fun loginWithCredentials(login: String, password: String): Single<EvsaNoInfo>

    /**
     * Starts a new session with the given sign-on provider's token.
     */
    fun loginWithSsoToken(ssoProviderId: String, token: String): Single<EvsaNoInfo>

    /**
     * Starts a new session with the given login, password and pzuid.
     */
    fun loginWithPzuid(login: String, password: String, pzuid: String): Single<EvsaNoInfo>

    /**
     * Starts a new session with a login token from elsewhere.
     *
     * @param externalToken the token to log in with
     */
    fun loginWithExternalToken(externalToken: String): Single<EvsaNoInfo>

    /**
     * Nullable result, so callers must handle the case where no account is returned.
     */
    fun getAccountInfo(): AccountInfo?

    /**
     * Clear the current session
     */
    fun clearSessionInfo()

    /**
     * Fetches the current session.
     */
    fun loadSession(): Single<EvsaNoInfo>

    /**
     * Whether the saved session offers replay.
     */
    fun isReplayAvailable(): Boolean

    /**
     * Log out of the current session.
     */
    fun logout(): Single<EvsaNoInfo>

    /**
     * Returns the current session info.
     */
    fun getSessionInfo(): EvsaNoInfo?

    /**
     * Set the current session.
     *
     * @param sessionInfo a filled instance of SessionInfo
     */
    fun saveSessionInfo(sessionInfo: EvsaNoInfo)

    /**
     * The base URL of the images (teasers, posters) of this session, or null without a session.
     */
    fun getImageBaseUrl(): String?

    /**
     * The base URL of the channel and provider logos of this session, or null without a session.
     */
    fun getLogoBaseUrl(): String?

    /**
     * Start a new session for the given app and device.
     */
    fun hello(
        params: HelloParams, sessionRenewed: Boolean
    ): Single<EvsaNoInfo>

    /**
     * Returns the pzuid of the active session
     *
     * @return pzuid the active pzuid
     */
    fun getPzuid(): String?

    /**
     * Observes whether an older stored session was migrated.
     */
    fun getSessionMigrationStatus(): Observable<Boolean>

    /**
     * check if the session is logged in
     */
    fun isLoggedIn(): Boolean

    /**
     * check if the session's account gets ads
     */
    fun isAdsEnabled(): Boolean = getSessionInfo()?.isAdsEnabled == true

    /**
     * Whether the logged-in account may record; false without a session.
     */
    fun isRecordingEnabled(): Boolean = getSessionInfo()?.isRecordingEnabled() == true

    /**
     * Get the session token
     */
    fun getSessionToken(): String?

    companion object Factory {
        // Always builds a new SessionManagerImpl, so each call yields a separate instance rather
        // than a shared one. @JvmStatic lets Java call EvsaNoManager.create(...) instead of
        // EvsaNoManager.Factory.create(...).
        @JvmStatic
        fun create(
            context: Context,
            config: AppConfig,
            zapiBaseUrl: DeepLink,
            okHttpClient: OkHttpClient,
        ): EvsaNoManager =
            SessionManagerImpl(
                context,
                config,
                zapiBaseUrl,
                okHttpClient
            )
    }
}

package app.evsano

import android.content.Context
import app.navigation.DeepLink
import app.session.AccountInfo
import app.session.SessionStore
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
    fun observeSessionState(): Observable<SessionStatus>

    /**
     * returns the current sessionId
     */
    fun getSessionId(): String

    /**
     * Initializes the Session Manager.
     */
    fun init()

    /**
     * Starts a new session with the given login credentials.
     */
    fun loginWithCredentials(login: String, password: String): Single<EvsaNoInfo>

    /**
     * Starts a new session with the given login and password.
     */
    fun createSessionWithCredentials(login: String, password: String): Single<EvsaNoInfo>

    /**
     * Starts a new session with the given login, password and pin.
     */
    fun loginWithPin(login: String, password: String, pin: String): Single<EvsaNoInfo>

    /**
     * Re-creates a session for the given user id.
     *
     * @param userId the user to re-create the session for
     */
    fun refreshSessionFor(userId: String): Single<EvsaNoInfo>

    /**
     * Nullable result, so callers must handle the case where no store is returned.
     */
    fun getSessionStore(): SessionStore?

    /**
     * Clear the current session
     */
    fun clearSession()

    /**
     * Creates a new session.
     */
    fun createSession(): Single<EvsaNoInfo>

    /**
     * A synchronous check for the current moment, whereas isLoggedIn emits over time as the state
     * changes.
     */
    fun isLoggedOut(): Boolean

    /**
     * Refresh the current session.
     */
    fun refreshSession(): Single<EvsaNoInfo>

    /**
     * Returns the current session info.
     */
    fun getSessionInfo(): EvsaNoInfo

    /**
     * Set the current session.
     *
     * @param sessionInfo a filled instance of SessionInfo
     */
    fun setSessionInfo(sessionInfo: EvsaNoInfo)

    /**
     * Start a new session for the given account info.
     */
    fun startSessionFor(
        accountInfo: AccountInfo, retry: Boolean
    ): Single<EvsaNoInfo>

    /**
     * Returns the UserId of the active session
     *
     * @return userId the active user
     */
    fun getUserId(): String?

    /**
     * Observes if the session is logged in or not.
     */
    fun isLoggedIn(): Observable<Boolean>

    /**
     * check if there's a session
     */
    fun hasSession(): Boolean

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

/*
 * Builds by hand the object graph the session manager needs and injects it into SessionManagerImpl
 * field by field. The builder checks that the context, config, ZAPI base URL and HTTP client were
 * all set. The constructor then creates, in declaration order, the status subjects, the stored
 * session in private SharedPreferences, the Retrofit session API, and the shared steps for mapping
 * the session and caching the PZUID token. inject sets each use case as a lazy provider, so a use
 * case is created only the first time the manager asks for it, and all of them share one
 * repository and one stored session.
 */
package di

import android.content.Context
import app.evsano.AppConfig
import app.navigation.DeepLink
import app.session.SessionMapper
import com.lanvonex.android.coremodule.util.DeviceIdProvider
import com.lanvonex.zsessionmanager.internal.repository.SessionApi
import com.lanvonex.zsessionmanager.internal.repository.SessionPrefs
import com.lanvonex.zsessionmanager.internal.repository.SessionRepository
import com.lanvonex.zsessionmanager.internal.repository.SessionStatus
import com.lanvonex.zsessionmanager.internal.usecase.CachePzuidTokenUseCaseImpl
import com.lanvonex.zsessionmanager.internal.usecase.ClearSessionUseCase
import com.lanvonex.zsessionmanager.internal.usecase.ExternalTokenLoginUseCase
import com.lanvonex.zsessionmanager.internal.usecase.GetPzuidTokenUseCase
import com.lanvonex.zsessionmanager.internal.usecase.GetSessionInfoUseCase
import com.lanvonex.zsessionmanager.internal.usecase.GetSessionUseCase
import com.lanvonex.zsessionmanager.internal.usecase.HelloSessionUseCase
import com.lanvonex.zsessionmanager.internal.usecase.LoginUseCase
import com.lanvonex.zsessionmanager.internal.usecase.LogoutUseCase
import com.lanvonex.zsessionmanager.internal.usecase.MapAndPersistSessionUseCase
import com.lanvonex.zsessionmanager.internal.usecase.RegisterUseCase
import com.lanvonex.zsessionmanager.internal.usecase.SsoLoginUseCase
import com.lanvonex.zsessionmanager.internal.usecase.UpdateSavedSessionInfoUseCase
import dagger.internal.DoubleCheck
import javax.inject.Provider
import io.reactivex.subjects.BehaviorSubject
import json.GsonHelper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import session.manager.SessionManagerImpl

/**
 * The session manager's own object graph: the ZAPI session calls on the app's HTTP client and base
 * URL, the stored session, and the use cases SessionManagerImpl runs.
 */
class SessionComponent private constructor(
    context: Context,
    @Suppress("unused") private val config: AppConfig,
    zapiBaseUrl: DeepLink,
    okHttpClient: OkHttpClient,
) {
    /**
     * Starts without a value until sessionPrefs pushes its current status into it. As a
     * BehaviorSubject it then replays the latest status to anyone who subscribes later.
     */
    private val sessionStatusSubject = BehaviorSubject.create<SessionStatus>()
    private val sessionMigrationStatusSubject = BehaviorSubject.createDefault(false)
    /**
     * The prefs also receive the status subject, and the also block seeds it with their current
     * status. This property must stay below sessionStatusSubject, because Kotlin initialises
     * properties in declaration order.
     */
    private val sessionPrefs = SessionPrefs(
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE),
        GsonHelper.getGson(),
        sessionStatusSubject
    ).also { sessionStatusSubject.onNext(it.currentStatus()) }
    /**
     * The session API shares the Gson instance used by the prefs, uses RxJava 2 call adapters, and
     * sends its calls through the app's OkHttpClient, resolved against the ZAPI base URL.
     */
    private val repository = SessionRepository(
        Retrofit.Builder()
            .baseUrl(zapiBaseUrl.url)
            .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
            .create(SessionApi::class.java)
    )
    private val deviceIdProvider = DeviceIdProvider()
    private val updateSavedSessionInfoUseCase = UpdateSavedSessionInfoUseCase(sessionPrefs)
    private val mapAndPersistSessionUseCase = MapAndPersistSessionUseCase(SessionMapper(), updateSavedSessionInfoUseCase)
    private val cachePzuidTokenUseCase = CachePzuidTokenUseCaseImpl(sessionPrefs, deviceIdProvider)

    /**
     * DoubleCheck.lazy keeps the first value its provider returns, so each manager field yields a
     * single instance. Providers for objects that already exist, such as
     * updateSavedSessionInfoUseCase, just return that shared instance. The two subjects are
     * assigned directly, not lazily.
     */
    fun inject(sessionManager: SessionManagerImpl) {
        sessionManager.helloUseCase =
            DoubleCheck.lazy(Provider { HelloSessionUseCase(repository, mapAndPersistSessionUseCase, cachePzuidTokenUseCase) })
        sessionManager.getSavedSessionInfoUseCase = DoubleCheck.lazy(Provider { GetSessionInfoUseCase(sessionPrefs) })
        sessionManager.updateSavedSessionInfoUseCase = DoubleCheck.lazy(Provider { updateSavedSessionInfoUseCase })
        sessionManager.getSessionInfoUseCase = DoubleCheck.lazy(Provider { GetSessionUseCase(repository, mapAndPersistSessionUseCase) })
        sessionManager.loginUseCase = DoubleCheck.lazy(Provider { LoginUseCase(repository, mapAndPersistSessionUseCase) })
        sessionManager.loginWithExternalTokenUseCase =
            DoubleCheck.lazy(Provider { ExternalTokenLoginUseCase(repository, mapAndPersistSessionUseCase) })
        sessionManager.loginWithSsoTokenUseCase = DoubleCheck.lazy(Provider { SsoLoginUseCase(repository, mapAndPersistSessionUseCase) })
        sessionManager.loginWithPzuidUseCase = DoubleCheck.lazy(Provider { RegisterUseCase(repository, mapAndPersistSessionUseCase) })
        sessionManager.logoutUseCase =
            DoubleCheck.lazy(Provider { LogoutUseCase(repository, mapAndPersistSessionUseCase, cachePzuidTokenUseCase) })
        sessionManager.clearSessionInfoUseCase = DoubleCheck.lazy(Provider { ClearSessionUseCase(sessionPrefs) })
        sessionManager.sessionStatusSubject = sessionStatusSubject
        sessionManager.sessionMigrationStatusSubject = sessionMigrationStatusSubject
        sessionManager.getCachedPzuidTokenUseCase = DoubleCheck.lazy(Provider { GetPzuidTokenUseCase(sessionPrefs, deviceIdProvider) })
    }

    class Builder {
        private var context: Context? = null
        private var config: AppConfig? = null
        private var zapiBaseUrl: DeepLink? = null
        private var okHttpClient: OkHttpClient? = null

        fun context(context: Context) = apply { this.context = context }
        fun config(config: AppConfig) = apply { this.config = config }
        fun zapiBaseUrl(zapiBaseUrl: DeepLink) = apply { this.zapiBaseUrl = zapiBaseUrl }
        fun okHttpClient(okHttpClient: OkHttpClient) = apply { this.okHttpClient = okHttpClient }

        /**
         * checkNotNull throws IllegalStateException with the given message for the first value
         * that was not set, so a missing setter call fails here rather than later.
         */
        fun build() = SessionComponent(
            checkNotNull(context) { "context must be set" },
            checkNotNull(config) { "config must be set" },
            checkNotNull(zapiBaseUrl) { "zapiBaseUrl must be set" },
            checkNotNull(okHttpClient) { "okHttpClient must be set" },
        )
    }

    companion object {
        /**
         * Name of the SharedPreferences file that holds the saved session; renaming it loses
         * sessions stored under the old name.
         */
        private const val PREFS_NAME = "zsession_manager"

        @JvmStatic
        fun builder() = Builder()
    }
}

/*
 * Builds the shared HTTP stack. Smaller providers create the cookie jar, the socket factory, the
 * user-agent provider, and the exception factory that feeds ZapiResponseErrorInterceptor.
 * provideHttpClient then combines them into one OkHttpClient with a disk cache, timeouts and
 * interceptors.
 */
package com.lanvonex.core.dagger.application

import android.app.Application
import android.content.Context
import common.AppInfo
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.gson.Gson
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import config2.ConfigValues
import interceptor.InternetConnectionInterceptor
import interceptor.UserAgentInterceptor
import interceptor.ZapiResponseErrorInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import useragent.ZapiUserAgentProvider
import zapi.TaggedSocketFactory
import zapi.ZapiExceptionFactory
import java.util.concurrent.TimeUnit
import javax.net.SocketFactory

/**
 * The class and provideHttpClient are open, so a subclass can replace how the client is built.
 */
open class NetworkModule {

    fun provideInternetConnectionInterceptor(): InternetConnectionInterceptor {
        return InternetConnectionInterceptor()
    }

    open fun provideHttpClient(
        application: Application,
        persistentCookieJar: PersistentCookieJar,
        taggedSocketFactory: SocketFactory,
        zapiResponseErrorInterceptor: ZapiResponseErrorInterceptor,
        internetConnectionInterceptor: InternetConnectionInterceptor,
        zapiUserAgentProvider: ZapiUserAgentProvider,
        buildConfigProvider: AppInfo,
        devSettingsHelper: ConfigValues
    ): OkHttpClient {
        // Responses are cached under the application's cache directory, capped at HTTP_CACHE_SIZE
        // bytes.
        val cacheDir = application.cacheDir
        val cache = Cache(cacheDir, HTTP_CACHE_SIZE)

        val clientBuilder = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .cache(cache)
            .cookieJar(persistentCookieJar)
            .socketFactory(taggedSocketFactory)

        // Application interceptors run in the order they are added: the user-agent header is set
        // first, then the error interceptor, then the connection check. Responses travel back
        // through them in reverse order.
        clientBuilder.addInterceptor(UserAgentInterceptor(zapiUserAgentProvider.userAgent))
        clientBuilder.addInterceptor(zapiResponseErrorInterceptor)
        clientBuilder.addInterceptor(internetConnectionInterceptor)

        // Only debug builds add the dev-setting interceptors, and each one only when it is
        // non-null. As network interceptors they see the requests actually sent on the wire.
        if (buildConfigProvider.isDebug) {
            devSettingsHelper.cookies?.also { clientBuilder.networkInterceptors().add(it) }
            devSettingsHelper.headers?.also { clientBuilder.networkInterceptors().add(it) }
        }

        return clientBuilder.build()
    }

    fun provideCookieJar(context: Context): PersistentCookieJar {
        // Cookies are held in memory by SetCookieCache and written to SharedPreferences, so they
        // outlive a process restart.
        return PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(context))
    }

    fun provideZapiResponseErrorInterceptor(zapiExceptionFactory: ZapiExceptionFactory): ZapiResponseErrorInterceptor {
        return ZapiResponseErrorInterceptor(zapiExceptionFactory)
    }

    fun provideTaggedSocketFactory(): SocketFactory {
        return TaggedSocketFactory()
    }

    fun provideZapiUserAgentProvider(buildConfigProvider: AppInfo): ZapiUserAgentProvider {
        return ZapiUserAgentProvider(buildConfigProvider)
    }

    fun provideZapiExceptionFactory(gson: Gson): ZapiExceptionFactory {
        return ZapiExceptionFactory(gson)
    }

    companion object {
        /**
         * 10 * 1024 * 1024 = 10485760 bytes. It is computed as an Int and then widened to Long for
         * the Cache constructor.
         */
        private const val HTTP_CACHE_SIZE = (10 * 1024 * 1024).toLong() // 10 MiB
    }
}

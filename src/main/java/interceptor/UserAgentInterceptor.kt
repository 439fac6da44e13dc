package interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends every request with the app's own User-Agent, in place of the one OkHttp would set.
 */
class UserAgentInterceptor(private val userAgent: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("User-Agent", userAgent)
            .build()
        return chain.proceed(request)
    }
}

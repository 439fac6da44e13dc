package network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the given token as the bearer credential of every request.
 */
class TokenInterceptor(private val token: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
}

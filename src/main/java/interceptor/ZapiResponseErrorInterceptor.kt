package interceptor

import com.lanvonex.network_util.exceptions.ZapiException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import zapi.ZapiExceptionFactory

/**
 * Turns every answer with an error status into the ZapiException its body describes, so callers
 * see the backend's code and message instead of a bare HTTP failure.
 */
class ZapiResponseErrorInterceptor(private val zapiExceptionFactory: ZapiExceptionFactory) : Interceptor {

    @Throws(ZapiException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (!response.isSuccessful) {
            val body = response.body ?: "".toResponseBody()
            throw zapiExceptionFactory.fromResponse(retrofit2.Response.error<Any>(body, response))
        }
        return response
    }
}

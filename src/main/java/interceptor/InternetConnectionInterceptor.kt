package interceptor

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Reports the outcome of every call: SUCCESS when the server answered (whatever the status), FAIL
 * when the call could not reach it. The failure itself still goes to the caller.
 */
class InternetConnectionInterceptor : Interceptor {

    enum class Result {
        SUCCESS,
        FAIL
    }

    private val results = MutableSharedFlow<Result>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val status: SharedFlow<Result> = results

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = try {
            chain.proceed(chain.request())
        } catch (e: IOException) {
            results.tryEmit(Result.FAIL)
            throw e
        }
        results.tryEmit(Result.SUCCESS)
        return response
    }
}

/*
 * Reports errors from the Rx coroutine bridges: cancellations are dropped, others go to RxJava's
 * global error hook, and if that hook throws, to the coroutine context's exception handling.
 */
package valbetec

import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.handleCoroutineException

@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
object CoroutineExceptions {
    @Suppress("TooGenericExceptionCaught")
    fun handleException(
        e: Throwable,
        context: CoroutineContext
    ) {
        if (e is CancellationException) return
        try {
            RxJavaPlugins.onError(e)
        } catch (fatal: Throwable) {
            e.addSuppressed(fatal)
            handleCoroutineException(context, e)
        }
    }
}

/*
 * Turns a suspending block into a cold Single: every subscription launches a new coroutine on
 * GlobalScope with the given context, its result is emitted as success and a failure as an error.
 */
package valbetec

import io.reactivex.Single
import io.reactivex.SingleEmitter
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.newCoroutineContext

object SingleBuilders {

    fun <T : Any> createSingle(
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> T
    ): Single<T> {
        // Lifecycle belongs to the Rx Disposable, so a caller-supplied Job is rejected with
        // IllegalArgumentException.
        require(context[Job] == null) { "Single context cannot contain job in it." +
            "Its lifecycle should be managed via Disposable handle. Had $context" }
        return createLazySingle(GlobalScope, context, block)
    }

    private fun <T : Any> createLazySingle(
        scope: CoroutineScope,
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> T
    ): Single<T> = Single.create { emitter -> runSingleCoroutine(scope, context, block, emitter) }

    private fun <T : Any> runSingleCoroutine(
        scope: CoroutineScope,
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> T,
        emitter: SingleEmitter<T>
    ) {
        // Merges GlobalScope's empty context with the caller's; with no dispatcher given, kotlinx
        // adds Dispatchers.Default.
        val newContext = scope.newCoroutineContext(context)
        val coroutine = SingleCoroutine(newContext, emitter)
        // Set before start so disposal at any point cancels the coroutine.
        emitter.setCancellable(JobDisposable(coroutine))
        coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
    }
}

/*
 * Turns a suspending block into a cold Maybe: each subscription starts a fresh coroutine whose
 * non-null result becomes onSuccess and null becomes onComplete, and disposing the subscription
 * cancels the coroutine.
 */
package valbetec

import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.newCoroutineContext

object MaybeBuilders {

    fun <T> createMaybe(
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> T?
    ): Maybe<T> {
        // A Job here would tie the coroutine to outside cancellation; passing a Job throws
        // IllegalArgumentException, while a dispatcher alone passes.
        require(context[Job] == null) { "Maybe context cannot contain job in it." +
            "Its lifecycle should be managed via Disposable handle. Had $context" }
        return createLazyMaybe(GlobalScope, context, block)
    }

    private fun <T> createLazyMaybe(
        scope: CoroutineScope,
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> T?
    ): Maybe<T> = Maybe.create { emitter -> runMaybeCoroutine(scope, context, block, emitter) }

    private fun <T> runMaybeCoroutine(
        scope: CoroutineScope,
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> T?,
        emitter: MaybeEmitter<T?>
    ) {
        val newContext = scope.newCoroutineContext(context)
        val coroutine = MaybeCoroutine(newContext, emitter)
        // Registered before start, so a dispose during the block cancels the job.
        emitter.setCancellable(JobDisposable(coroutine))
        coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
    }
}

/*
 * Runs a Maybe's block as a parentless coroutine and reports how it ends to the emitter.
 */
package valbetec

import io.reactivex.MaybeEmitter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine

@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
internal class MaybeCoroutine<T>(
    context: CoroutineContext,
    private val emitter: MaybeEmitter<T>
) : AbstractCoroutine<T>(context, initParentJob = false, active = true) {

    /**
     * If the subscriber already disposed, tryOnError returns false and the cause goes to
     * CoroutineExceptions, which drops the CancellationException from that dispose.
     */
    override fun onCancelled(cause: Throwable, handled: Boolean) {
        try {
            if (emitter.tryOnError(cause)) return
        } catch (e: Throwable) {
            cause.addSuppressed(e)
        }
        CoroutineExceptions.handleException(cause, context)
    }

    override fun onCompleted(value: T) {
        try {
            // A null result completes empty; otherwise it is delivered as success.
            value?.let(emitter::onSuccess) ?: emitter.onComplete()
        } catch (t: Throwable) {
            CoroutineExceptions.handleException(t, context)
        }
    }
}

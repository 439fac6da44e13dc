/*
 * Parentless coroutine that passes a Single block's result or failure to its emitter, routing
 * anything the emitter cannot take to CoroutineExceptions.
 */
package valbetec

import io.reactivex.SingleEmitter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine

@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
internal class SingleCoroutine<T : Any>(
    context: CoroutineContext,
    private val emitter: SingleEmitter<T>
) : AbstractCoroutine<T>(context, initParentJob = false, active = true) {

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        try {
            // tryOnError is false once disposed; a cancel caused by that dispose then reaches
            // handleException and is dropped there.
            if (emitter.tryOnError(cause)) return
        } catch (e: Throwable) {
            cause.addSuppressed(e)
        }
        CoroutineExceptions.handleException(cause, context)
    }

    override fun onCompleted(value: T) {
        try {
            emitter.onSuccess(value)
        } catch (t: Throwable) {
            CoroutineExceptions.handleException(t, context)
        }
    }
}

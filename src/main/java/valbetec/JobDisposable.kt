/*
 * Lets an Rx emitter cancel the coroutine Job when its subscription is disposed.
 */
package valbetec

import io.reactivex.functions.Cancellable
import kotlinx.coroutines.Job

internal class JobDisposable(
    private val job: Job
) : Cancellable {
    override fun cancel() = job.cancel()
}

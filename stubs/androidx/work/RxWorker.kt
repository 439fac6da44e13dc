// Stand-in for androidx.work:work-rxjava2's RxWorker, which Maven Central does not serve: runs the
// Single from createWork on the worker's background executor and completes the work with its result.
package androidx.work

import android.content.Context
import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

abstract class RxWorker(context: Context, workerParameters: WorkerParameters) : ListenableWorker(context, workerParameters) {

    private var disposable: Disposable? = null

    abstract fun createWork(): Single<Result>

    override fun startWork(): ListenableFuture<Result> {
        val future = SettableFuture.create<Result>()
        disposable = createWork()
            .subscribeOn(Schedulers.from(backgroundExecutor))
            .subscribe({ future.set(it) }, { future.setException(it) })
        return future
    }

    override fun onStopped() {
        disposable?.dispose()
    }
}

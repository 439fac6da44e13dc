package app.rx

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object SchedulerUtils {

    /** The main thread, where presenters collect their flows. */
    @JvmStatic
    fun mainScheduler(): CoroutineDispatcher = Dispatchers.Main
}

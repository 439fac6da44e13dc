package common

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object DispatcherProvider {
    // When set, this dispatcher is returned instead of the default ones
    private var override: CoroutineDispatcher? = null

    /**
     * Each getter returns the override when one is set, so one dispatcher replaces main, IO and
     * default alike.
     */
    val main: CoroutineDispatcher get() = override ?: Dispatchers.Main

    val io: CoroutineDispatcher get() = override ?: Dispatchers.IO

    val default: CoroutineDispatcher get() = override ?: Dispatchers.Default
}

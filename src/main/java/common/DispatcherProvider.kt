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
    fun getMain(): CoroutineDispatcher = override ?: Dispatchers.Main

    fun getIo(): CoroutineDispatcher = override ?: Dispatchers.IO

    fun getDefault(): CoroutineDispatcher = override ?: Dispatchers.Default
}

/*
 * Lazily creates a value and clears it when the supplied lifecycle is destroyed, so the next
 * access builds a fresh one. Reading value creates and caches the object, then observes the
 * lifecycle. ON_DESTROY calls reset, which stops observing and drops the cache.
 */
package com.lanvonex.android.coremodule.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import common.Logger as LoggingLogger

class BindViewDelegate<T : Any>(
    private val createView: () -> T,
    private val getLifecycle: () -> Lifecycle
) : Lazy<T>, LifecycleObserver {

    private var cachedValue: T? = null
    /**
     * Yields null and logs a warning when getLifecycle throws IllegalStateException, so the value
     * is still created, just without lifecycle observation.
     */
    private val currentLifecycle: Lifecycle?
        get() = try {
            getLifecycle.invoke()
        } catch (ex: IllegalStateException) {
            LoggingLogger.w(TAG, ex.localizedMessage)
            null
        }

    private fun reset() {
        currentLifecycle?.removeObserver(this)
        cachedValue = null
    }

    @Suppress("UNCHECKED_CAST")
    override val value: T
        get() {
            if (cachedValue == null) {
                // Removing before adding keeps this observer registered at most once on the
                // lifecycle.
                currentLifecycle?.removeObserver(this)
                cachedValue = createView()
                currentLifecycle?.addObserver(this)
            }
            return cachedValue as T
        }

    override fun isInitialized(): Boolean = cachedValue != null

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() = reset()

    companion object {
        private const val TAG = "BindViewDelegate"
    }
}

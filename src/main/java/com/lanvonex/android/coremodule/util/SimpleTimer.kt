package com.lanvonex.android.coremodule.util

import android.os.Looper
import org.joda.time.Duration

/**
 * A basic timer to which delay or period can be specified.
 *
 * The timer can be restarted without calling [cancel].
 * There is NO callback of onCancelled, take this in mind.
 *
 */
class SimpleTimer {

    private val handler = HandlerScheduler(Looper.getMainLooper())

    private var pendingRunnable: Runnable? = null
    /**
     * Repeat period; zero means one shot. cancel resets it, so a following start runs only once.
     */
    private var delay = 0L
    fun cancel() {
        delay = 0L
        pendingRunnable?.let(handler::cancel)
        pendingRunnable = null
    }

    fun isRunning() = pendingRunnable != null

    fun start(delay: Long, callback: () -> Unit) {
        // Cancelling first lets start be called while running without leaving a second runnable
        // pending.
        cancel()
        schedule(delay, callback)
    }

    fun startWithDuration(delay: Duration, callback: () -> Unit) {
        start(delay.millis, callback)
    }

    fun startRepeating(initialDuration: Long, period: Long, callback: () -> Unit) {
        cancel()
        delay = period
        schedule(initialDuration, callback)
    }

    private fun schedule(delay: Long, callback: () -> Unit) {
        val runnable = createRunnable(callback)
        handler.postDelayed(runnable, delay)
        pendingRunnable = runnable
    }

    private fun createRunnable(callback: () -> Unit) = Runnable { runTimerTask(callback) }

    private fun runTimerTask(callback: () -> Unit) {
        // A null pendingRunnable means the timer was cancelled after posting, so the callback is
        // skipped.
        pendingRunnable?.let {
            if (delay > 0L) {
                // The next run is posted before the callback, so period timing does not include
                // callback time, and a callback that calls cancel still stops it.
                handler.postDelayed(it, delay)
            } else {
                pendingRunnable = null
            }
            callback()
        }
    }
}

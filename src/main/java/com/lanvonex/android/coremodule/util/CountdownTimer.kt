package com.lanvonex.android.coremodule.util

import android.os.Looper
import android.os.SystemClock

/**
 * Counts down on the main thread: the listener hears the time left at every interval and once
 * more when the time is up.
 */
open class CountdownTimer {

    interface TimerListener {
        fun onTick(millisUntilFinish: Long)
        fun onFinish()
    }

    private val handler = HandlerScheduler(Looper.getMainLooper())
    private var pendingRunnable: Runnable? = null

    /**
     * Ticks at once with the whole remaining time, then every interval until it reaches zero.
     */
    fun startRepeating(millisInFuture: Long, intervalMillis: Long, listener: TimerListener) {
        stop()
        val endAt = SystemClock.elapsedRealtime() + millisInFuture
        val runnable = object : Runnable {
            override fun run() {
                val left = endAt - SystemClock.elapsedRealtime()
                if (left <= 0) {
                    pendingRunnable = null
                    listener.onFinish()
                } else {
                    listener.onTick(left)
                    handler.postDelayed(this, minOf(intervalMillis, left))
                }
            }
        }
        pendingRunnable = runnable
        runnable.run()
    }

    fun stop() {
        pendingRunnable?.let(handler::cancel)
        pendingRunnable = null
    }
}

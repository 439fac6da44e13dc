package com.lanvonex.core.views.live

import com.lanvonex.android.coremodule.util.SimpleTimer
import app.ui.base.BasePresenter

/**
 * Contains general live behaviour of live presenters such as calculating timing points and scheduling
 * updates on those points.
 *
 * Dispatches to implementations when the state changes or when in live state for updates. The updates
 * will be dispatched at the rate of updateRateMs.
 */
abstract class AbstractLivePresenter<View>(private val timer: SimpleTimer) : BasePresenter<View>() {

    /**
     * Null before the first evaluation and after detach, so the next attach always reports a state
     * change.
     */
    private var currentState: LiveState? = null

    /**
     * Interval within which to monitor live state
     */
    var liveInterval: LiveInterval? = null

    /**
     * How often to push notifications to the view when the state is live
     */
    var updateRateMs: Long = -1

    /**
     * Returns the current millisecond UTC time (milliseconds since 1970).
     */
    val currentTimeMs: Long
        get() = System.currentTimeMillis()

    /**
     * Attaches to the provided view and starts the control of the view state.
     */
    override fun attachView(view: View) {
        super.attachView(view)
        updateState()
    }

    /**
     * Stops watching of view state.
     */
    override fun detachView() {
        super.detachView()
        // Cancelling prevents a pending update from reaching a detached view.
        timer.cancel()
        currentState = null
    }

    /**
     * Computes the time left to the end time from the provided current time.
     *
     * @param now   the current time in milliseconds
     * @param endTimeMs   the end time to count remaining time for
     * @return  the amount of time left to go to the end time, given the provided
     * current time; -1 if endTimeMs is null.
     */
    private fun computeTimeToEnd(now: Long, endTimeMs: Long?): Long {
        return endTimeMs?.let { it - now} ?: -1
    }


    /**
     * Computes the time left to the next update time from the provided current time.
     * The next update time is computed based off of the provided update interval and the end time:
     * next update time is at the terminates as soon as reaching by the next time the end time or the
     * next update elapses, taking whoever is nearer to now.
     *
     * @param now          the current time in milliseconds
     * @param updateRate   intended interval for the next update
     * @param endTimeMs    the end time to take into consideration
     * @return  the amount of time left to go to the next event time, given the provided
     * current time; -1 if endTimeMs is null.
     */
    private fun computeTimeToNextUpdate(
            now: Long,
            updateRate: Long,
            endTimeMs: Long?
    ): Long {
        if (endTimeMs == null) {
            return -1
        }
        if (updateRate == -1L) {
            // With no rate, wait until the end, e.g. end 10 000, now 4 000 gives 6 000.
            return endTimeMs - now
        }
        // Wakes at whichever comes first; e.g. now 0, end 90 000, rate 60 000 gives 60 000; end 30
        // 000 gives 30 000.
        return if (endTimeMs <= now + updateRate) endTimeMs - now else updateRate
    }

    /**
     * Resolves the live state based on where the current time can be found in relation to the live interval.
     *
     * @param currentTimeMs   the current time in milliseconds
     * @param liveStartTimeMs   the start time of the normal live interval
     * @param liveEndTimeMs   the end time of the normal live interval
     * @return  the interval in which the current time is found; [LiveState.UNKNOWN] if one of the interval times is null.
     */
    private fun resolveLiveState(
            currentTimeMs: Long,
            liveStartTimeMs: Long?,
            liveEndTimeMs: Long?
    ): LiveState {
        if (liveStartTimeMs == null || liveEndTimeMs == null) {
            return LiveState.UNKNOWN
        }
        return when {
            // End is exclusive: exactly at endTimeMs the interval counts as passed.
            liveEndTimeMs <= currentTimeMs -> LiveState.PASSED
            liveStartTimeMs <= currentTimeMs -> LiveState.IN_PROGRESS
            else -> LiveState.FUTURE
        }
    }

    /**
     * Schedules the next update to happen with an elapsed milliseconds count based on the provided State.
     * The interval is set depending on the provided [LiveState].
     *
     * @param currentTimeMs   the current time in milliseconds
     * @param state   the state to schedule next event for
     */
    private fun scheduleNextUpdate(currentTimeMs: Long, state: LiveState) {
        val interval = when (state) {
            LiveState.IN_PROGRESS -> {
                computeTimeToNextUpdate(
                        currentTimeMs,
                        updateRateMs,
                        liveInterval?.endTimeMs
                )
            }
            LiveState.FUTURE -> {
                computeTimeToEnd(
                        currentTimeMs,
                        liveInterval?.startTimeMs
                )
            }
            // Nothing is scheduled once passed or without an interval; a new interval takes effect
            // only at the next attach.
            LiveState.PASSED, LiveState.UNKNOWN -> {
                -1
            }
        }

        if (interval != -1L) {
            // Starting the timer for each next point chains updates while the state stays FUTURE
            // or IN_PROGRESS.
            timer.start(interval) {
                updateState()
            }
        }
    }

    /**
     * Updates the live state and schedules the next update.
     */
    private fun updateState() {
        val currentTime: Long = currentTimeMs
        val state = resolveLiveState(
            currentTime,
            liveInterval?.startTimeMs,
            liveInterval?.endTimeMs
        )
        val oldState = currentState
        // A change is reported once via onLiveStateChanged; repeated evaluations in IN_PROGRESS
        // report progress instead, and other unchanged states report nothing.
        if (oldState != state) {
            onLiveStateChanged(state)
        } else if (oldState == LiveState.IN_PROGRESS) {
            onLiveProgressUpdate()
        }
        // Stored after the callbacks, so they run before the new state is recorded.
        currentState = state
        // Reads the clock again rather than reusing currentTime, so time spent in callbacks
        // shortens the next wait.
        scheduleNextUpdate(currentTimeMs, state)
    }

    /**
     * Indicates that the state has changed.
     */
    abstract fun onLiveStateChanged(liveState: LiveState)

    /**
     * Triggered when there is a progress update. Gets called only when state already stays as in progress.
     * Updated does not occur if update rate is set to -1.
     */
    abstract fun onLiveProgressUpdate()
}

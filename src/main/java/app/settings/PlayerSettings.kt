package app.settings

import app.platform.Clock
import com.lanvonex.core.model.QualityLevel
import timeshift.RegisterTimeshiftResponse
import timeshift.TimeshiftResponseHolder

/**
 * The timeshift state of the player: whether timeshift is on and the window the backend granted
 * when it was registered. The granted window is kept in the store, so it outlives the process
 * until it is cleared.
 */
class PlayerSettings(
    private val clock: Clock,
    private val store: TimeshiftResponseHolder,
) {

    var isTimeshiftEnabled: Boolean = false

    var timeshiftSettings: Settings = store.response ?: Settings()

    /**
     * Absolute time in milliseconds at which the timeshift stream starts, where the player's
     * position 0 lies: the left edge of the granted window.
     */
    val timeshiftStart: Long
        get() = timeshiftSettings.timeWindowLeftEdgeInMs

    val qualityLevel: QualityLevel
        get() = timeshiftSettings.allowedQuality

    /**
     * Takes the window the backend granted on registration: it reaches back the allowed offset from
     * the registration time.
     */
    fun applyResponse(response: RegisterTimeshiftResponse) {
        val windowMs = response.allowedOffsetInSec * 1000L
        timeshiftSettings = Settings(
            timeWindowSizeInMs = windowMs,
            registeredAtInSec = response.registeredAtInSec,
            timeWindowLeftEdgeInMs = response.registeredAtInSec * 1000L - windowMs,
            watchRequestSuccessful = true,
            allowedQuality = response.allowedQuality ?: QualityLevel.UNKNOWN,
            isForwardSeekingAllowed = response.isForwardSeeking,
        )
        store.response = timeshiftSettings
    }

    /**
     * A player position (milliseconds from [timeshiftStart]) can be reached while it lies in the
     * granted window and not in the future.
     */
    fun isSeekAllowed(position: Long): Boolean =
        timeshiftSettings.isTimeWindowValid() &&
            position >= 0 &&
            timeshiftStart + position <= clock.now()

    /** Rewinding needs timeshift on and a granted window. */
    val isRewindAllowed: Boolean
        get() = isTimeshiftEnabled && timeshiftSettings.isTimeWindowValid()

    /** Drops the granted window. */
    fun clearTimeshift() {
        timeshiftSettings = Settings()
        store.response = null
    }

    /** Drops the granted window and turns timeshift off. */
    fun resetTimeshift() {
        clearTimeshift()
        isTimeshiftEnabled = false
    }

    fun reset() {
        resetTimeshift()
    }
}

package app.settings

import com.google.gson.annotations.SerializedName
import com.lanvonex.core.model.QualityLevel

/**
 * Every field has a default, so properties absent from the parsed JSON keep that default; -1 marks
 * a time value that was never set.
 */
data class Settings(
    @SerializedName("timeWindowSizeInMs")
    val timeWindowSizeInMs: Long = -1L,
    @SerializedName("registeredAtInSec")
    val registeredAtInSec: Int = -1,
    @SerializedName("timeWindowLeftEdgeInMs")
    val timeWindowLeftEdgeInMs: Long = -1L,
    @SerializedName("watchRequestSuccessful")
    val watchRequestSuccessful: Boolean = false,
    @SerializedName("allowedQuality")
    val allowedQuality: QualityLevel = QualityLevel.UNKNOWN,
    @SerializedName("isForwardSeekingAllowed")
    val isForwardSeekingAllowed: Boolean = false,
    @SerializedName("id")
    val id: Long = -1L,
) {

    /** Absolute start of the granted timeshift window in milliseconds: its left edge. */
    val startTime: Long get() = timeWindowLeftEdgeInMs

    /** Absolute end of the granted window in milliseconds: the left edge plus the window size. */
    val endTime: Long get() = timeWindowLeftEdgeInMs + timeWindowSizeInMs

    /**
     * Only the left edge and registration time are checked; timeWindowSizeInMs may still be -1
     * when this returns true.
     */
    fun isTimeWindowValid(): Boolean {
        return timeWindowLeftEdgeInMs != -1L && registeredAtInSec != -1
    }

    // Fixed value, independent of the settings' fields.
    fun getSentinelValue(): Long = -12134567L
}

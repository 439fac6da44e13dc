/*
 * Wraps one accelerometer sample and answers whether its X or Y axis is near zero and which way
 * the other axis points, with a sentinel reading for the state before any event.
 */
package rotation

import kotlin.math.absoluteValue

private const val X_COORDINATE = 0
private const val Y_COORDINATE = 1
/**
 * Axis values within ±0.3 m/s² count as centered.
 */
private const val MIDDLE_THRESHOLD = 0.3

class AccelerometerReading(private val values: Array<Float>) {
    init {
        require(values.size == 3) { "The number of values provided does not match the number of values emitted by Sensor.TYPE_ACCELEROMETER." }
    }

    fun isTiltedLeft() = isXCentered() && values[Y_COORDINATE] < 0
    fun isYCentered() = values[Y_COORDINATE].absoluteValue <= MIDDLE_THRESHOLD
    fun isXCentered() = values[X_COORDINATE].absoluteValue <= MIDDLE_THRESHOLD
    fun isUpright() = isYCentered() && values[X_COORDINATE] < 0
    fun differsFrom(newValues: Array<Float>): Boolean =
        values[X_COORDINATE] != newValues[X_COORDINATE] || values[Y_COORDINATE] != newValues[Y_COORDINATE]

    companion object {
        fun createUnknown(): AccelerometerReading {
            // Far outside normal readings, so the first real event compares as different.
            val unknown = -1000f
            return AccelerometerReading(
                arrayOf(unknown, unknown, unknown)
            )
        }
    }
}

/*
 * Turns raw accelerometer events into four orientation callbacks, reporting each only when the
 * detected state changes. start registers with the system sensor service and clears the last
 * state, so the next centered reading fires again; stop unregisters. Each event is wrapped in an
 * AccelerometerReading, whose X and Y checks pick the callback, and the listener set through
 * setListener receives it. isAutoRotateOff reads the system auto-rotate setting for callers.
 */
package rotation

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.provider.Settings

/**
 * The value the system property "accelerometer_rotation" holds if the system rotation is LOCKED
 */
private const val ROTATION_LOCKED_FALLBACK_VALUE = 0

private const val REV_LANDSCAPE = 0
private const val PORTRAIT = 1
private const val LANDSCAPE = 2
private const val REV_PORTRAIT = 3

class AccelerometerListener(context: Context) : SensorEventListener {
    private val sensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val accelerometer: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    /**
     * Holds one of the four state constants, or -1 before any centered reading, and suppresses
     * repeated callbacks for the same state.
     */
    private var lastState = -1 // Unknown
    private var lastValues = AccelerometerReading.createUnknown()
    private val context: Context
    private var listener: Listener? = null
    /**
     * True only when the system setting reads 0; any other value, or a missing setting, counts as
     * auto-rotate on.
     */
    val isAutoRotateOff: Boolean
        get() = Settings.System.getInt(
            context.contentResolver,
            Settings.System.ACCELEROMETER_ROTATION,
            1 // a missing setting counts as auto-rotate on
        ) == ROTATION_LOCKED_FALLBACK_VALUE

    fun stop() {
        // Without an accelerometer, start and stop do nothing, so no callbacks are ever delivered.
        if (accelerometer != null) {
            sensorManager.unregisterListener(this)
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun start() {
        if (accelerometer != null) {
            lastState = -1
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // Do nothing
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Only X and Y are compared, so an event that differs only in Z is dropped.
        if (!lastValues.differsFrom(event.values.toTypedArray())) {
            return // X and Y are unchanged since the last reading
        }
        val currentValues = AccelerometerReading(
            event.values.toTypedArray()
        )
        // Example: values (0.1, -9.8, 0.5) have |X| ≤ 0.3 and a negative Y, so onPortrait fires
        // unless the state was already LANDSCAPE.
        if (currentValues.isXCentered()) {
            if (currentValues.isTiltedLeft()) {
                if (lastState != LANDSCAPE) {
                    listener?.onPortrait()
                }
                lastState = LANDSCAPE
            } else {
                if (lastState != REV_LANDSCAPE) {
                    listener?.onReversePortrait()
                }
                lastState = REV_LANDSCAPE
            }
        }
        // When X and Y are both within the threshold, both branches run and the state set here is
        // the one kept.
        if (currentValues.isYCentered()) {
            if (currentValues.isUpright()) {
                if (lastState != REV_PORTRAIT) {
                    listener?.onLandscapeLeft()
                }
                lastState = REV_PORTRAIT
            } else {
                if (lastState != PORTRAIT) {
                    listener?.onLandscapeRight()
                }
                lastState = PORTRAIT
            }
        }
        lastValues = currentValues
    }

    interface Listener {
        fun onPortrait()

        fun onLandscapeLeft()

        fun onLandscapeRight()

        fun onReversePortrait()
    }

    init {
        this.context = context
    }
}

/*
 * Adapts accelerometer callbacks into delayed lock and unlock requests: landscape-right schedules
 * onDelayedLock and reverse-portrait schedules onDelayedUnlock, each one second later, and only
 * while auto-rotate is on. pause stops the sensor and drops any pending requests.
 */
package rotation

import android.content.Context
import android.os.Handler

class OrientationLockController(context: Context) : AccelerometerListener.Listener, RotationController {
    private val detector = AccelerometerListener(context)
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so this class must be
     * created on a thread that has one.
     */
    private val handler = Handler()
    var listener: RotationController.Listener? = null
        private set

    override fun onPortrait() {
        // NO-OP
    }

    override fun onLandscapeLeft() {
        // NO-OP
    }

    override fun onLandscapeRight() {
        if (detector.isAutoRotateOff) {
            return
        }
        handler.postDelayed({ listener?.onDelayedLock() }, 1000)
    }

    override fun onReversePortrait() {
        if (detector.isAutoRotateOff) {
            return
        }
        handler.postDelayed({ listener?.onDelayedUnlock() }, 1000)
    }

    override fun pause() {
        detector.stop()
        handler.removeCallbacksAndMessages(null)
    }

    override fun setListener(listener: RotationController.Listener?) {
        this.listener = listener
    }

    override fun start() {
        detector.start()
    }

    companion object {}

    init {
        detector.setListener(this)
    }
}

/*
 * Contract for starting, pausing and receiving delayed lock or unlock notifications.
 */
package rotation

interface RotationController {
    fun pause()
    fun start()
    fun setListener(listener: Listener?)
    interface Listener {
        fun onDelayedLock()
        fun onDelayedUnlock()
    }
}

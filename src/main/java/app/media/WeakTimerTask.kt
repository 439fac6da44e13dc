/*
 * A TimerTask that posts each tick to a handler and holds its listener weakly, so a collected
 * listener turns ticks into no-ops.
 */
package app.media

import com.lanvonex.android.coremodule.util.HandlerScheduler
import java.lang.ref.WeakReference
import java.util.TimerTask

class WeakTimerTask(
    listener: Listener,
    private val handler: HandlerScheduler.WeakCallbackHandler,
) : TimerTask() {

    interface Listener {
        val isDismissBlocked: Boolean
        val isShowing: Boolean

        fun onTick()
        fun dismiss()
    }

    private val listener = WeakReference(listener)

    override fun run() {
        handler.post {
            listener.get()?.apply {
                // Dismisses on any tick while showing and not blocked, and calls onTick in every
                // case.
                if (!isDismissBlocked && isShowing) {
                    dismiss()
                }
                onTick()
            }
        }
    }
}

/*
 * Forwards log messages and exceptions to the injected TrackingLogger.
 */
package crashlog

import com.lanvonex.android.coremodule.util.Logger
import com.lanvonex.core.tracking.TrackingLogger

class FirebaseCrashLogger(
    private val firebaseCrashlytics: TrackingLogger,
) : Logger {

    /**
     * Logs the message first and then records the throwable, so the message comes before the
     * exception.
     */
    override fun logError(s: String, t: Throwable) {
        firebaseCrashlytics.log(s)
        logThrowable(t)
    }

    override fun logThrowable(e: Throwable) {
        firebaseCrashlytics.recordException(e)
    }
}

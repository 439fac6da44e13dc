/*
 * Logger that discards every call, returned when a backend's checks fail.
 */
package crashlog

import com.lanvonex.android.coremodule.util.Logger

object NoOpCrashLogger : Logger {
    override fun logError(s: String, t: Throwable) {}

    override fun logThrowable(e: Throwable) {}
}

/*
 * Reports throwables to Sentry; both methods send only the throwable through
 * Sentry.captureException.
 */
package crashlog

import com.lanvonex.android.coremodule.util.Logger
import io.sentry.Sentry

class SentryCrashLogger : Logger {

    override fun logError(s: String, t: Throwable) {
        Sentry.captureException(t);
    }

    override fun logThrowable(e: Throwable) {
        Sentry.captureException(e)
    }
}

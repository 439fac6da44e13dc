/*
 * Finds the latest recorded exit of this app's main process from ActivityManager's historical exit
 * records and turns it into a ProcessExitReason. resolve takes the newest of up to 20 records
 * whose process name equals the package name, then branches on the platform reason code. A Java
 * crash takes its trace from the crash message cached in AppPreferences. A native crash or an ANR
 * reads the record's trace stream. A fixed set of other codes keeps only reason, description and
 * timestamp, and any remaining code becomes Unknown. Reading the cached crash message also clears
 * it, so a later crash resolve gets an empty trace.
 */
package exitreason

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import app.config.AppPreferences
import common.Logger
import java.io.InputStream

@RequiresApi(Build.VERSION_CODES.R)
class AndroidExitReasonResolver(private val context: Context, private val appPrefs: AppPreferences) : ExitReasonResolver {

    /**
     * Takes at most maxLength characters of the cached crash message, then clears the cache. A
     * 2000-character message yields its first 1500, and the rest is lost once cleared.
     */
    private fun readTruncatedCrashMessage(maxLength: Int = 1500): String {
        val message = appPrefs.cachedCrashMessage.take(maxLength)
        appPrefs.clearCachedCrash()
        return message
    }

    // Reads the exit trace cut to maxLength; yields an empty string when it cannot be read.
    private fun readTraceTruncated(message: InputStream?, maxLength: Int = 1500): String {
        if (message == null) return ""
        return try {
            // use closes the reader, and with it the record's stream, even when readText throws.
            message.bufferedReader().use { reader ->
                reader.readText().take(maxLength)
            }
        } catch (e: Exception) {
            // Any read failure is logged and turned into an empty trace, so resolve still returns
            // a result.
            Logger.error("AndroidProcessExitReasonResolverImpl", "Error reading stacktrace", e)
            ""
        }
    }

    override fun resolve(pid: Int): ProcessExitReason {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Package name with pid 0 asks for records of any pid, up to 20. Filtering on process name
        // drops records of the app's other processes. If nothing is left, resolve returns None at
        // once.
        val mostRelevantExit = manager.getHistoricalProcessExitReasons(context.packageName, 0, 20)
            .filter { it.processName == context.packageName }
            .maxByOrNull { it.timestamp }
            ?: return ProcessExitReason.None

        // The reason is stored as the decimal string of the platform int code, not as a constant
        // name.
        val exitReason = when (val reason = mostRelevantExit.reason) {
            ApplicationExitInfo.REASON_SIGNALED,
            ApplicationExitInfo.REASON_LOW_MEMORY,
            ApplicationExitInfo.REASON_INITIALIZATION_FAILURE,
            ApplicationExitInfo.REASON_PERMISSION_CHANGE,
            ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE,
            ApplicationExitInfo.REASON_DEPENDENCY_DIED,
            ApplicationExitInfo.REASON_OTHER,
            ApplicationExitInfo.REASON_FREEZER -> ProcessExitReason.DetailedReason(
                reason = reason.toString(),
                description = mostRelevantExit.description.orEmpty(),
                timestamp = mostRelevantExit.timestamp
            )
            // For a Java crash the trace comes from the app's own cached message, not from the
            // exit record. Building this branch also clears that cache.
            ApplicationExitInfo.REASON_CRASH ->
                ProcessExitReason.TracedReason(
                    reason = reason.toString(),
                    description = mostRelevantExit.description.orEmpty(),
                    stackTrace = readTruncatedCrashMessage(),
                    timestamp = mostRelevantExit.timestamp
                )
            ApplicationExitInfo.REASON_CRASH_NATIVE ->
                ProcessExitReason.TracedReason(
                    reason = reason.toString(),
                    description = mostRelevantExit.description.orEmpty(),
                    stackTrace = readTraceTruncated(mostRelevantExit.traceInputStream),
                    timestamp = mostRelevantExit.timestamp
                )
            // An ANR carries a trace from the record, yet it is returned as a DetailedReason, not
            // a TracedReason.
            ApplicationExitInfo.REASON_ANR ->
                ProcessExitReason.DetailedReason(
                    reason = reason.toString(),
                    description = mostRelevantExit.description.orEmpty(),
                    stackTrace = readTraceTruncated(mostRelevantExit.traceInputStream),
                    timestamp = mostRelevantExit.timestamp
                )
            else -> ProcessExitReason.Unknown
        }

        // Logs the raw exit record for every result except None, which returned earlier.
        Logger.debug("AppStartLifecycleListener", mostRelevantExit.toString())
        return exitReason
    }
}

/*
 * Resolves an exit reason from the pid and the crash message cached in AppPreferences, without
 * asking the platform. A pid of another process gives an empty DetailedReason. For the current
 * process, a cached message gives a TracedReason and is cleared; otherwise the result is None.
 */
package exitreason

import app.config.AppPreferences
import app.platform.ProcessInfo

class ProcessIdExitReasonResolver(
    private val appPrefs: AppPreferences,
    private val processIdProvider: ProcessInfo
) : ExitReasonResolver {

    private fun readTruncatedCrashMessage(maxLength: Int = 1500): String {
        val message = appPrefs.cachedCrashMessage.take(maxLength)
        appPrefs.clearCachedCrash()
        return message
    }

    private fun hasCrashMessage() = appPrefs.cachedCrashMessage.isNotEmpty()
    /**
     * A pid of -1 counts as the current process, like the provider's own pid.
     */
    private fun isOtherProcess(pid: Int) = !(pid == -1 || pid == processIdProvider.pid)

    /**
     * Order matters here: the pid check comes first, so a foreign pid never consumes the cached
     * message.
     */
    override fun resolve(pid: Int) = when {
        isOtherProcess(pid) -> ProcessExitReason.DetailedReason()
        hasCrashMessage() -> ProcessExitReason.TracedReason(stackTrace = readTruncatedCrashMessage())
        else -> ProcessExitReason.None
    }
}

/*
 * Classifies how the current process started from the exit reason of the previous process, and
 * exposes the result as a StateFlow. As activity lifecycle callbacks, it writes its own pid into
 * every saved instance state bundle. When an activity is later created from such a bundle, that
 * saved pid goes to the exit-reason resolver. Only a creation that finds the state still
 * NotStarted resolves it, so later activities leave a decided state alone. A resolution that
 * itself yields NotStarted lets the next creation retry.
 */
package app.media

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.platform.ProcessInfo
import common.Logger
import exitreason.ExitReasonResolver
import exitreason.ProcessExitReason
import foreground.ForegroundChecker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class AppStartTracker(
    private val processExitReasonResolver: ExitReasonResolver,
    private val processIdProvider: ProcessInfo
) : Application.ActivityLifecycleCallbacks {

    internal sealed class AppStartState {
        abstract val reason: String
        abstract val message: String

        object NotStarted : AppStartState() {
            override val reason = "not_started"
            override val message = ""
        }

        object Regular : AppStartState() {
            override val reason = "regular"
            override val message = ""
        }

        class KilledBySystem(override val message: String) : AppStartState() {
            override val reason = "killed_by_system"
        }

        class Crash(override val message: String) : AppStartState() {
            override val reason = "crash"
        }
    }

    private val startState = MutableStateFlow<AppStartState>(AppStartState.NotStarted)

    /** How this process started, once the first activity has resolved it. */
    val state: StateFlow<AppStartState> get() = startState

    private fun resolveStartState(activity: Activity, bundle: Bundle?): AppStartState {
        // With no bundle, or no saved key in it, the pid passed on is -1.
        val processId = bundle?.getInt("process_id", -1) ?: -1
        val lastExitReason = processExitReasonResolver.resolve(processId)

        Logger.d(
            "AppStartLifecycleListener",
            "last known exitReason: $lastExitReason - ${lastExitReason.describe()}"
        )

        // A DetailedReason maps to KilledBySystem and a TracedReason to Crash; any other reason
        // falls back to whether the activity is in the foreground.
        return when (lastExitReason) {
            is ProcessExitReason.DetailedReason -> {
                AppStartState.KilledBySystem(lastExitReason.describe())
            }

            is ProcessExitReason.TracedReason -> {
                AppStartState.Crash(lastExitReason.describe())
            }

            else -> {
                if (ForegroundChecker.isInForeground(activity)) {
                    AppStartState.Regular
                } else {
                    // Staying NotStarted lets the next onActivityCreated try again.
                    AppStartState.NotStarted
                }
            }
        }
    }

    private fun isNotStarted() = startState.value is AppStartState.NotStarted

    // region Activity Lifecycle Callbacks
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (isNotStarted()) {
            startState.value = resolveStartState(activity, savedInstanceState)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // The saved pid lets an activity recreated in a new process name the process that came
        // before.
        outState.putInt("process_id", processIdProvider.pid)
    }

    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    // endregion
}

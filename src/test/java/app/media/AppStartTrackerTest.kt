/*
 * Checks how AppStartTracker classifies a start as regular, killed_by_system or crash. Each call
 * to startState builds a fresh tracker, feeds it one onActivityCreated and reads its private
 * startState flow by reflection. The preferences are shared by every call, so a crash message
 * cached once is seen by later starts.
 */
package app.media

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.config.AppPreferences
import app.config.DefaultFeatureFlags
import app.platform.ProcessInfo
import environment.EnvironmentProvider
import exitreason.ProcessIdExitReasonResolver
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uuid.DeviceIdProvider
import uuid.RandomUuidGenerator

@RunWith(RobolectricTestRunner::class)
class AppStartTrackerTest {

    private val prefs = AppPreferences(
        RuntimeEnvironment.getApplication().getSharedPreferences("app", Context.MODE_PRIVATE), EnvironmentProvider(),
        DeviceIdProvider("app", "", RandomUuidGenerator()), DefaultFeatureFlags
    )
    private val activity = Robolectric.buildActivity(Activity::class.java).get()

    private fun startState(savedState: Bundle?): String {
        val tracker = AppStartTracker(ProcessIdExitReasonResolver(prefs, ProcessInfo()), ProcessInfo())
        tracker.onActivityCreated(activity, savedState)
        // The field is read by name, so renaming startState in AppStartTracker breaks this test.
        val state = AppStartTracker::class.java.getDeclaredField("startState").apply { isAccessible = true }
        return ((state.get(tracker) as MutableStateFlow<*>).value as AppStartTracker.AppStartState).reason
    }

    @Test
    fun theStartIsRegularAfterAKillOrACrashAsTheLastExitTells() {
        assertEquals("regular", startState(null))

        // A saved process_id that differs from the current pid, here pid + 1, stands for a restore
        // into a new process and reads as killed_by_system.
        val restored = Bundle().apply { putInt("process_id", ProcessInfo().pid + 1) }
        assertEquals("killed_by_system", startState(restored))

        prefs.setCachedCrashMessage("java.lang.IllegalStateException: boom")
        assertEquals("crash", startState(null))
        // Only the first start after the cached crash reads crash; the next one is regular again.
        assertEquals("regular", startState(null))
    }
}

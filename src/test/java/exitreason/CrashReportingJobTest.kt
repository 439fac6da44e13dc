package exitreason

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import backend.OpsEndpoints
import io.reactivex.Observable
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivityManager.ApplicationExitInfoBuilder
import start.FromTheLauncher

/** A crash is kept by the app's handlers and reported to the bridge at the next start. */
@RunWith(RobolectricTestRunner::class)
class CrashReportingJobTest : FromTheLauncher() {
    @Test
    fun aCrashOfTheLastRunIsReportedToTheBridgeAtTheNextStart() {
        val app = RuntimeEnvironment.getApplication()
        // The last run: a stream fails with no error handler, and the system records the crash.
        Observable.error<Int>(IllegalStateException("stream broke")).subscribe()
        shadowOf(app.getSystemService(ActivityManager::class.java)).addApplicationExitInfo(
            ApplicationExitInfoBuilder.newBuilder().setProcessName(app.packageName)
                .setReason(ApplicationExitInfo.REASON_CRASH).setTimestamp(1).build())

        user.launch().wait(1.0)
        val ops = backend.part<OpsEndpoints>()
        val starts = synchronized(ops) { ops.bridgeEvents.filter { it["type"] == "app_start" } }
        assertTrue(starts.toString(), starts.any { it["reason"] == "crash" && "stream broke" in it["message"].orEmpty() })
    }
}

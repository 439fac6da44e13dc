/*
 * Launches the app normally and expects at least one bridge event of type app_start with reason
 * regular; the full event list serves as the failure message.
 */
package app.media

import backend.OpsEndpoints
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

@RunWith(RobolectricTestRunner::class)
class AppStartJobTest : FromTheLauncher() {

    @Test
    fun aRegularStartIsSentToTheBridge() {
        user.launch()
        val events = backend.part<OpsEndpoints>().bridgeEvents
        assertTrue(events.toString(), events.any { it["type"] == "app_start" && it["reason"] == "regular" })
    }
}

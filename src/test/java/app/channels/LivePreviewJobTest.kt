/*
 * Starts from the launcher and checks that the live preview lays out the backend's channels as a
 * grid. Two channels are added to the backend, and the user logs in and opens the screen from the
 * navigation. The grid must then hold exactly two items and show both names.
 */
package app.channels

import android.widget.GridView
import backend.ChannelEndpoints
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** The live preview shows the synced channels as a grid. */
@RunWith(RobolectricTestRunner::class)
class LivePreviewJobTest : FromTheLauncher() {

    @Test
    fun theLivePreviewShowsTheChannelsInAGrid() {
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        backend.part<ChannelEndpoints>().addChannel("zdf", "ZDF", 2)
        // The pauses leave time for the channel sync, and waitFor keeps the grid from being read
        // before it exists.
        user.logIn().wait(2.0).tap("Open navigation").tap("Live preview").waitFor("channelGrid").wait(2.0)

        val grid = user.view("channelGrid") as GridView
        // On failure the message is user.tree().
        assertTrue(user.tree(), grid.isShown && grid.count == 2 && user.shows("Das Erste") && user.shows("ZDF"))
    }
}

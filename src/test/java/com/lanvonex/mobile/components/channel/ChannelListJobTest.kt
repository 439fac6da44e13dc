package com.lanvonex.mobile.components.channel

import backend.ChannelEndpoints
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** After a login the channel sync runs and the list shows the backend's channels with what is on now. */
@RunWith(RobolectricTestRunner::class)
class ChannelListJobTest : FromTheLauncher() {

    @Test
    fun theChannelListShowsTheBackendsChannelsWithWhatIsOnNow() {
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        backend.part<ChannelEndpoints>().addChannel("zdf", "ZDF", 2)
        user.logIn().tap("Open navigation").tap("Channels")

        // The rows show what is on now once the channel sync and the guide download are in.
        val onNow = { screen: String -> "\"Das Erste programme" in screen && "\"ZDF programme" in screen }
        val screen = (1..300).asSequence().map { user.wait(0.2).tree() }.firstOrNull(onNow) ?: user.tree()
        assertTrue(screen, onNow(screen))
        val requests = backend.requests.toString()
        assertTrue(requests, "GET zapi/v2/cached/channels/" in requests && "GET zapi/channels/favorites" in requests)

        // Pull-to-refresh syncs the channels again.
        val syncs = backend.requests.count { it.startsWith("GET zapi/v2/cached/channels/") }
        user.pull("channelList").wait(2.0)
        assertTrue(backend.requests.count { it.startsWith("GET zapi/v2/cached/channels/") } > syncs)

        // Brought back from its saved state, the page the user sees still refreshes.
        user.recreate()
        val restoredSyncs = backend.requests.count { it.startsWith("GET zapi/v2/cached/channels/") }
        user.pull("channelList").wait(2.0)
        assertTrue(backend.requests.count { it.startsWith("GET zapi/v2/cached/channels/") } > restoredSyncs)
    }
}

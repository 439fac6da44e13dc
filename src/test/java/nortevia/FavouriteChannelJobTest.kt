package nortevia

import backend.ChannelEndpoints
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** A channel's actions in the channel list add it to the favourites and remove it again, on the backend. */
@RunWith(RobolectricTestRunner::class)
class FavouriteChannelJobTest : FromTheLauncher() {

    @Test
    fun aFavouriteAddedAndRemovedInTheChannelListReachesTheBackend() {
        val channels = backend.part<ChannelEndpoints>()
        channels.addChannel("ard", "Das Erste", 1)
        channels.addChannel("zdf", "ZDF", 2)
        user.logIn().wait(2.0).tap("Open navigation").tap("Channels").wait(2.0)

        user.tap("channelInfo").tap("Add to favorites").wait(3.0)
        assertEquals(listOf("ard"), channels.favoritesOf("user@example.org"))

        user.tap("channelInfo").tap("Remove from favorites").wait(3.0)
        assertEquals(emptyList<String>(), channels.favoritesOf("user@example.org"))
    }
}

package app.vod.season

import backend.HubEndpoints
import backend.HubEndpoints.Collection
import backend.HubEndpoints.Element
import backend.HubEndpoints.Page
import backend.HubEndpoints.TeaserDef
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher
import java.util.concurrent.CopyOnWriteArrayList

/** J11.3: an episode of a series is ordered from its row: episode rather than season, the confirmation, then the order is placed and the episode shows as purchased. */
@RunWith(RobolectricTestRunner::class)
class VodEpisodeOrderJobTest : FromTheLauncher() {
    @Test
    fun buyingAnEpisodeRunsTheOrderToItsConfirmation() {
        val hub = backend.part<HubEndpoints>()
        hub.putCollection(Collection("series", "Series", CopyOnWriteArrayList(listOf(
            TeaserDef("vod_series", teasableId = "series-1", title = "Coastline",
                teasable = mapOf("id" to "series-1", "title" to "Coastline", "seasons" to listOf(mapOf("id" to "series-1-s1", "number" to 1)))),
        ))))
        hub.putPage(Page("highlights", "Highlights", listOf(Element("series", "carousel"))))
        user.logIn().waitFor("Coastline")
        user.tap("Coastline").waitFor("Coastline 1.1")
        user.tap("watch_button").waitFor("Episode (2.99)")
        user.tap("Episode (2.99)").waitFor("confirmButton")
        // The passing "bought" snackbar may be gone by now; the episode's row stays marked.
        user.tap("confirmButton").waitFor("Purchased")
        assertTrue(user.tree(), user.shows("Purchased"))
        assertTrue(backend.requests.toString(), "POST zapi/vod/order" in backend.requests)
    }
}

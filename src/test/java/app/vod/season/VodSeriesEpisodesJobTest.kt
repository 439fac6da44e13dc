package app.vod.season

import backend.HubEndpoints
import backend.WatchEndpoints
import backend.HubEndpoints.Collection
import backend.HubEndpoints.Element
import backend.HubEndpoints.Page
import backend.HubEndpoints.TeaserDef
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher
import java.util.concurrent.CopyOnWriteArrayList

/** A series teaser opens the series with its seasons and episode rows; a season's tab, an episode's order and the watch list act. */
@RunWith(RobolectricTestRunner::class)
class VodSeriesEpisodesJobTest : FromTheLauncher() {

    /** Logs in and opens the series "Coastline" of the highlights, with [seasons] seasons, at its first season. */
    private fun openTheSeries(seasons: Int = 1) {
        val hub = backend.part<HubEndpoints>()
        hub.putCollection(Collection("series", "Series", CopyOnWriteArrayList(listOf(
            TeaserDef("vod_series", teasableId = "series-1", title = "Coastline",
                teasable = mapOf("id" to "series-1", "title" to "Coastline",
                    "seasons" to (1..seasons).map { mapOf("id" to "series-1-s$it", "number" to it) })),
        ))))
        hub.putPage(Page("highlights", "Highlights", listOf(Element("series", "carousel"))))
        user.logIn().waitFor("Coastline")
        user.tap("Coastline").waitFor("Coastline 1.1")
    }

    @Test
    fun theSeriesPageShowsTheSeasonsEpisodes() {
        // The episode rows stand under the series header, which scrolls away above them.
        openTheSeries()
        user.waitFor("Coastline 1.2")
        assertTrue(user.tree(), user.shows("Coastline 1.1") && user.shows("Coastline 1.2") && user.shows("S1 E02"))
        // The header offers the season's purchase and the watch-list control.
        assertTrue(user.tree(), user.shows("Buy season 1") && user.shows("Watch list"))
    }

    @Test
    fun theSecondSeasonsTabShowsItsEpisodes() {
        openTheSeries(seasons = 2)
        user.tap("Season 2").waitFor("Coastline 2.1")
        assertTrue(user.tree(), user.shows("Coastline 2.1") && user.shows("S2 E01"))
    }

    /** The series' watch-list control adds it to the account's watch list, and a second tap removes it. */
    @Test
    fun theWatchListControlAddsThenRemovesTheSeries() {
        openTheSeries()
        user.tap("noticeLabel").tap("noticeLabel")
        assertEquals(backend.requests.toString(), listOf("POST zapi/v2/vod/watch_list/add", "POST zapi/v2/vod/watch_list/remove"),
            backend.requests.filter { it.startsWith("POST zapi/v2/vod/watch_list") })
    }

    /** An episode is ordered from its row: episode rather than season, the confirmation, then it shows as purchased; it then plays from its card in the player. */
    @Test
    fun buyingAnEpisodeRunsTheOrderToItsConfirmationAndItPlays() {
        openTheSeries()
        user.tap("watch_button").waitFor("Episode (2.99)")
        user.tap("Episode (2.99)").waitFor("confirmButton")
        // The passing "bought" snackbar may be gone by now; the episode's row stays marked.
        user.tap("confirmButton").waitFor("Purchased")
        assertTrue(user.tree(), user.shows("Purchased"))
        assertTrue(backend.requests.toString(), "POST zapi/vod/order" in backend.requests)

        user.tap("Coastline 1.1").waitFor("Pause")
        val watch = backend.part<WatchEndpoints>().requests.lastOrNull()
        assertTrue(backend.requests.toString(), "POST zapi/watch/vod/video" in backend.requests &&
            watch?.contentId == "series-1-s1-e1" && "GET stream/${watch.csid}/manifest.mpd" in backend.requests)
    }
}

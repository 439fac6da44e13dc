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

/** J11.3: a series teaser opens the series with its seasons, and the season shows the backend's episode rows. */
@RunWith(RobolectricTestRunner::class)
class VodSeriesEpisodesJobTest : FromTheLauncher() {
    @Test
    fun theSeriesPageShowsTheSeasonsEpisodes() {
        // The episode rows stand under the series header, which scrolls away above them.
        val hub = backend.part<HubEndpoints>()
        hub.putCollection(Collection("series", "Series", CopyOnWriteArrayList(listOf(
            TeaserDef("vod_series", teasableId = "series-1", title = "Coastline",
                teasable = mapOf("id" to "series-1", "title" to "Coastline", "seasons" to listOf(mapOf("id" to "series-1-s1", "number" to 1)))),
        ))))
        hub.putPage(Page("highlights", "Highlights", listOf(Element("series", "carousel"))))
        user.logIn().waitFor("Coastline")
        user.tap("Coastline").waitFor("Coastline 1.2")
        assertTrue(user.tree(), user.shows("Coastline 1.1") && user.shows("Coastline 1.2") && user.shows("S1 E02"))
    }
}

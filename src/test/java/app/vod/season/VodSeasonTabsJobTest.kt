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

/** J11.3: the series' season tabs: the tab of another season shows that season's episodes. */
@RunWith(RobolectricTestRunner::class)
class VodSeasonTabsJobTest : FromTheLauncher() {
    @Test
    fun theSecondSeasonsTabShowsItsEpisodes() {
        val hub = backend.part<HubEndpoints>()
        hub.putCollection(Collection("series", "Series", CopyOnWriteArrayList(listOf(
            TeaserDef("vod_series", teasableId = "series-1", title = "Coastline",
                teasable = mapOf("id" to "series-1", "title" to "Coastline",
                    "seasons" to listOf(mapOf("id" to "series-1-s1", "number" to 1), mapOf("id" to "series-1-s2", "number" to 2)))),
        ))))
        hub.putPage(Page("highlights", "Highlights", listOf(Element("series", "carousel"))))
        user.logIn().waitFor("Coastline")
        user.tap("Coastline").waitFor("Coastline 1.1")
        user.tap("Season 2").waitFor("Coastline 2.1")
        assertTrue(user.tree(), user.shows("Coastline 2.1") && user.shows("S2 E01"))
    }
}

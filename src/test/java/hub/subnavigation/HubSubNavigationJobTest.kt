package hub.subnavigation

import backend.ChannelEndpoints
import backend.HubEndpoints
import backend.HubEndpoints.Collection
import backend.HubEndpoints.Element
import backend.HubEndpoints.Page
import backend.HubEndpoints.Tab
import backend.HubEndpoints.TeaserDef
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher
import java.util.concurrent.CopyOnWriteArrayList

/** A hub page with a sub-navigation shows its tabs; a tab opens its page or its collection in place. */
@RunWith(RobolectricTestRunner::class)
class HubSubNavigationJobTest : FromTheLauncher() {
    @Test
    fun theHighlightsTabsSwitchBetweenAPageAndACollection() {
        backend.part<ChannelEndpoints>().addChannel("1", "Channel One", 1) // the page's own lane has what is on air
        val hub = backend.part<HubEndpoints>()
        hub.putCollection(Collection("dramas", "Dramas", CopyOnWriteArrayList(listOf(TeaserDef("editorial_page", teasableId = "vod", title = "Drama One")))))
        hub.putCollection(Collection("comedies", "Comedies", CopyOnWriteArrayList(listOf(TeaserDef("editorial_page", teasableId = "vod", title = "Comedy One")))))
        hub.putPage(Page("page_comedies", "Comedies", listOf(Element("comedies", "carousel"))))
        hub.putSubNavigation("genres", listOf(Tab("All dramas", "dramas", "editorial_teaser_collection"), Tab("Comedies", "page_comedies", "editorial_page")))
        hub.putPage(Page("highlights", "Highlights", listOf(Element("highlights_now", "carousel")), subNavigationId = "genres"))
        // The first tab stands marked over the page's own lanes.
        user.logIn().waitFor("All dramas")
        user.tap("Comedies").waitFor("Comedy One")
        assertFalse(user.tree(), user.shows("On air now"))
        user.tap("All dramas").waitFor("Drama One")
        assertFalse(user.tree(), user.shows("Comedy One"))
        assertTrue("GET zapi/sub_navigations/genres" in backend.requests)
    }
}

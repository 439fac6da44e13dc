package com.lanvonex.mobile.components.hub.drilldown

import backend.HubEndpoints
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

/** A lane's header opens its collection, which shows its size and its rows; lane and collection load their next page at their end, the collection again once sorted. */
@RunWith(RobolectricTestRunner::class)
class DrillDownJobTest : FromTheLauncher() {
    @Test
    fun aLaneHeaderOpensTheCollectionWithItsRows() {
        val hub = backend.part<HubEndpoints>()
        hub.putCollection(Collection("picks", "Editors picks", CopyOnWriteArrayList((1..25).map {
            TeaserDef("editorial_page", teasableId = "vod", title = "Pick %02d".format(it))
        }), sortings = listOf("Title" to "title")))
        hub.putPage(Page("highlights", "Highlights", listOf(Element("picks", "carousel"))))
        user.logIn().scrollToEnd("carouselRecyclerview")
        assertTrue(user.tree(), user.shows("Pick 25"))
        user.tap("Editors picks").scrollToEnd("recyclerView")
        // The lane stays shown under the collection: the collection's rows are those after its count.
        assertTrue(user.tree(), "\"Pick 25\"" in user.tree().substringAfter("#countText \"25\"", ""))
        // One next page each: the lane's (10 a page) and the collection's (24 a page).
        assertEquals(listOf("picks 1 10", "picks 1 24"), hub.pageRequests.filter { it.startsWith("picks 1 ") })
        // Sorted, it starts again from its first page and pages again at its end.
        user.tap("Sort").tap("Title").scrollToEnd("recyclerView")
        assertTrue(user.tree(), "\"Pick 25\"" in user.tree().substringAfter("#countText \"25\"", ""))
        assertEquals(listOf("picks 1 10", "picks 1 24", "picks 1 24"), hub.pageRequests.filter { it.startsWith("picks 1 ") })
    }
}
